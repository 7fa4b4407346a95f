/*
 * AudioOpenLogCursor stores AudioOpenLog objects. The entity has no fields besides its ID, so put
 * makes one native call with every property slot empty and keeps only the ID the store assigns.
 * The nested Factory is how AudioOpenLog_ lets the store build this cursor inside a transaction.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "AudioOpenLog".
 */
public final class AudioOpenLogCursor extends Cursor {
    private static final AudioOpenLog_.AudioOpenLogIdGetter idGetter = AudioOpenLog_.idGetter;

    @Override
    public long put(Object entity) {
        return put((AudioOpenLog) entity);
    }

    @Override
    public long getId(Object entity) {
        return getId((AudioOpenLog) entity);
    }

    public AudioOpenLogCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AudioOpenLog_.__INSTANCE, boxStore);
    }

    public final long getId(AudioOpenLog entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    public final long put(AudioOpenLog entity) {
        // This call has four long slots, and all of them are passed with property ID 0, so nothing
        // but the key is written. Flags value 3 marks it as the first and complete call. An id of
        // 0 gets a new ID assigned.
        long __assignedId = collect004000(cursor, entity.id, 3, 0, 0, 0, 0, 0, 0, 0, 0);
        // The cursor assigns the field directly because AudioOpenLog has no setter.
        entity.id = __assignedId;
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<AudioOpenLog> {
        @Override
        public Cursor<AudioOpenLog> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AudioOpenLogCursor(tx, cursor, boxStore);
        }
    }
}
