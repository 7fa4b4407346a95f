/*
 * BLEOpenLogCursor writes BLEOpenLog objects into an ObjectBox store. The entity has seven string
 * properties, but one collect313311 call carries at most three strings. So put splits the write
 * into two native calls on the same cursor handle: the first sends four strings, and the second
 * sends the other three plus the ID and finishes the object. The nested Factory is what
 * BLEOpenLog_ hands to the store.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "BLEOpenLog".
 */
public final class BLEOpenLogCursor extends Cursor {
    private static final BLEOpenLog_.BLEOpenLogIdGetter idGetter = BLEOpenLog_.idGetter;

    private final static int __ID_keyId = BLEOpenLog_.keyId.id;
    private final static int __ID_type = BLEOpenLog_.type.id;
    private final static int __ID_platform = BLEOpenLog_.platform.id;
    private final static int __ID_version = BLEOpenLog_.version.id;
    private final static int __ID_versionNumber = BLEOpenLog_.versionNumber.id;
    private final static int __ID_applicationType = BLEOpenLog_.applicationType.id;
    private final static int __ID_openTime = BLEOpenLog_.openTime.id;

    @Override
    public long put(Object entity) {
        return put((BLEOpenLog) entity);
    }

    @Override
    public long getId(Object entity) {
        return getId((BLEOpenLog) entity);
    }

    public BLEOpenLogCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BLEOpenLog_.__INSTANCE, boxStore);
    }

    public final long getId(BLEOpenLog entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    public final long put(BLEOpenLog entity) {
        // Null strings are given property ID 0 so the store skips those slots instead of writing
        // them.
        int __id1 = entity.getKeyId() != null ? __ID_keyId : 0;
        int __id2 = entity.getType() != null ? __ID_type : 0;
        int __id3 = entity.getPlatform() != null ? __ID_platform : 0;
        int __id4 = entity.getVersion() != null ? __ID_version : 0;
        // The first call uses flags 1 (first call of a sequence) and key 0, because the key is
        // only needed when the object is completed. Its return value is ignored. It must run
        // before the completing call below, or those four strings would not belong to the stored
        // object.
        collect400000(cursor, 0, 1, __id1, entity.getKeyId(), __id2, entity.getType(), __id3, entity.getPlatform(), __id4, entity.getVersion());

        int __id5 = entity.getVersionNumber() != null ? __ID_versionNumber : 0;
        int __id6 = entity.getApplicationType() != null ? __ID_applicationType : 0;
        int __id7 = entity.getOpenTime() != null ? __ID_openTime : 0;

        // Flags 2 marks this as the completing call, and it carries the entity's ID, where 0 means
        // a new object. All numeric slots have property ID 0 because BLEOpenLog has no numeric
        // fields besides the ID. The return value is the final ID.
        long __assignedId = collect313311(cursor, entity.getId(), 2, __id5, entity.getVersionNumber(), __id6, entity.getApplicationType(), __id7, entity.getOpenTime(), 0, null,
                0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Storing the assigned ID makes a later put of the same object update it rather than
        // insert a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<BLEOpenLog> {
        @Override
        public Cursor<BLEOpenLog> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BLEOpenLogCursor(tx, cursor, boxStore);
        }
    }
}
