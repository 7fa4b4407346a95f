/*
 * OpenDoorModeCursor stores OpenDoorMode objects in ObjectBox. put gathers the two strings and the
 * int mode, labels each with its property ID from OpenDoorMode_, and sends them in one native
 * call. It then writes the returned ID back into the entity. Factory lets OpenDoorMode_ create
 * this cursor for a transaction.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "OpenDoorMode".
 */
public final class OpenDoorModeCursor extends Cursor {
    private static final OpenDoorMode_.OpenDoorModeIdGetter idGetter = OpenDoorMode_.idGetter;

    private final static int __ID_mode = OpenDoorMode_.mode.id;
    private final static int __ID_communityId = OpenDoorMode_.communityId.id;
    private final static int __ID_keyId = OpenDoorMode_.keyId.id;

    @Override
    public long put(Object entity) {
        return put((OpenDoorMode) entity);
    }

    @Override
    public long getId(Object entity) {
        return getId((OpenDoorMode) entity);
    }

    public OpenDoorModeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OpenDoorMode_.__INSTANCE, boxStore);
    }

    public final long getId(OpenDoorMode entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    public final long put(OpenDoorMode entity) {
        // A null communityId or keyId gets property ID 0, and that slot is skipped.
        int __id1 = entity.getCommunityId() != null ? __ID_communityId : 0;
        int __id2 = entity.getKeyId() != null ? __ID_keyId : 0;
        // Flags 3 makes this the first and complete call. Only two of the three string slots are
        // used. mode goes in the first long slot, widened from int, and it is always passed
        // because an int cannot be null.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, entity.getCommunityId(), __id2, entity.getKeyId(), 0, null, 0, null,
                __ID_mode, entity.getMode(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the ID back makes a repeated put update the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<OpenDoorMode> {
        @Override
        public Cursor<OpenDoorMode> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OpenDoorModeCursor(tx, cursor, boxStore);
        }
    }
}
