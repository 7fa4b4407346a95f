/*
 * Writes DownloadListBean objects into ObjectBox. put reads each field, turns a null string into a
 * skipped slot, passes everything to the native collect call in one step, and then stores the
 * returned id back on the entity. The property ids and the id getter come from DownloadListBean_,
 * and the nested Factory is how the store creates a cursor for a transaction.
 */
package com.evlerio.lkkm.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DownloadListBeanCursor extends Cursor {
    /**
     * Shared with DownloadListBean_, so getId reads the entity's id the same way the store's
     * metadata does.
     */
    private static final DownloadListBean_.DownloadListBeanIdGetter idGetter = DownloadListBean_.idGetter;
    
    /**
     * These are property ids taken from the entity info and must match the model's ids, not the
     * field order.
     */
    private static final int __ID_keyId = DownloadListBean_.keyId.id;
    private static final int __ID_downloadList = DownloadListBean_.downloadList.id;
    private static final int __ID_expire = DownloadListBean_.expire.id;
    private static final int __ID_filePath = DownloadListBean_.filePath.id;

    @Override
    public long put(Object entity) {
        return put((DownloadListBean) entity);
    }

    @Override
    public long getId(Object entity) {
        return getId((DownloadListBean) entity);
    }
    
    public DownloadListBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadListBean_.__INSTANCE, boxStore);
    }

    public final long getId(DownloadListBean entity) {
        return idGetter.getId(entity);
    }

    public final long put(DownloadListBean entity) {
        String key_id = entity.getKeyId();
        // A property id of 0 tells collect to skip the slot, so a null string is not written at
        // all.
        int __id1 = key_id != null ? __ID_keyId : 0;
        String download_list = entity.getDownloadList();
        int __id2 = download_list != null ? __ID_downloadList : 0;
        String file_path = entity.getFilePath();
        int __id3 = file_path != null ? __ID_filePath : 0;

        // Passes the three strings and the expire long together with their property ids; every
        // other slot gets id 0 and an empty value. An entity id of 0 asks the store to assign a
        // new id.
        long id = collect313311(this.cursor, entity.getId(),
                3, __id1, key_id, __id2, download_list, __id3, file_path,
                0, null,
                __ID_expire, entity.getExpire(),
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back lets a later put of the same object update its row instead of
        // inserting a second one.
        entity.setId(id);

        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<DownloadListBean> {
        @Override
        public Cursor<DownloadListBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadListBeanCursor(tx, cursor, boxStore);
        }
    }
}
