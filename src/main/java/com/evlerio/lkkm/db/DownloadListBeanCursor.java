package com.evlerio.lkkm.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DownloadListBeanCursor extends Cursor {
    private static final DownloadListBean_.DownloadListBeanIdGetter idGetter = DownloadListBean_.idGetter;
    
    private static final int keyIdProperty = DownloadListBean_.keyIdProperty.id;
    private static final int downloadListProperty = DownloadListBean_.downloadListProperty.id;
    private static final int expireProperty = DownloadListBean_.expireProperty.id;
    private static final int filePathProperty = DownloadListBean_.filePathProperty.id;

    @Override
    public long put(Object entity) {
        return put((DownloadListBean) entity);
    }

    @Override
    public long getId(Object entity) {
        return getId((DownloadListBean) entity);
    }
    
    public DownloadListBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadListBean_.instance, boxStore);
    }

    public final long getId(DownloadListBean entity) {
        return idGetter.getId(entity);
    }

    public final long put(DownloadListBean entity) {
        String key_id = entity.getKeyId();
        int keyIdCount = key_id != null ? keyIdProperty : 0;
        String download_list = entity.getDownloadList();
        int downloadListCount = download_list != null ? downloadListProperty : 0;
        String file_path = entity.getFilePath();
        int file_pathCount = file_path != null ? filePathProperty : 0;

        long id = collect313311(this.cursor, entity.getId(),
                3, keyIdCount, key_id, downloadListCount, download_list, file_pathCount, file_path,
                0, null,
                expireProperty, entity.getExpire(),
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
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
