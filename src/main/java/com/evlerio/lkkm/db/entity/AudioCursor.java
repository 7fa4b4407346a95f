/*
 * AudioCursor writes Audio objects into an ObjectBox store. put reads each field, pairs it with
 * the property ID taken from Audio_, and sends everything in one native collect call. It then
 * copies the returned ID back into the entity. The nested Factory is what Audio_ exposes, so the
 * store can create this cursor for a transaction.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "Audio".
 */
public final class AudioCursor extends Cursor {
    private static final Audio_.AudioIdGetter idGetter = Audio_.idGetter;

    private final static int __ID_keyID = Audio_.keyID.id;
    private final static int __ID_url = Audio_.url.id;
    private final static int __ID_expire = Audio_.expire.id;
    private final static int __ID_filePath = Audio_.filePath.id;

    @Override
    public long put(Object entity) {
        return put((Audio) entity);
    }

    @Override
    public long getId(Object entity) {
        return getId((Audio) entity);
    }

    public AudioCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Audio_.__INSTANCE, boxStore);
    }

    public final long getId(Audio entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    public final long put(Audio entity) {
        // A null string gets property ID 0, so its slot is skipped rather than written. For
        // example, keyID "k", url null and filePath "p" give IDs 2, 0 and 5.
        int __id1 = entity.getKeyID() != null ? __ID_keyID : 0;
        int __id2 = entity.getUrl() != null ? __ID_url : 0;
        int __id3 = entity.getFilePath() != null ? __ID_filePath : 0;

        // Flags value 3 marks this single call as both the first and the complete one. The slots
        // hold three strings, an unused byte-array slot, then the longs. expire always goes in the
        // first long slot, so 0 is stored as a real value.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, entity.getKeyID(), __id2, entity.getUrl(), __id3, entity.getFilePath(), 0, null,
                __ID_expire, entity.getExpire(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the ID back makes a second put of the same object update the stored row instead
        // of inserting a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<Audio> {
        @Override
        public Cursor<Audio> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AudioCursor(tx, cursor, boxStore);
        }
    }
}
