/*
 * ObjectBox entity holding a download record: a key id, a file path, a download list kept as one
 * string, and an expiry number. DownloadListBean_ describes its properties, and
 * DownloadListBeanCursor stores it, reading and writing these fields through the getters and
 * setters.
 */
package com.evlerio.lkkm.db;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DownloadListBean {
    String key_id;
    /**
     * 0 marks an object that has not been stored yet. A put assigns the id and writes it back
     * through setId.
     */
    @Id
    long id;
    String file_path;
    /**
     * The whole list is held as a single string; this class does not parse or split it.
     */
    String download_list;
    /**
     * A primitive long, so it is never null and defaults to 0; its unit is not fixed here.
     */
    long expire;

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getFilePath() {
        return file_path;
    }

    public void setFilePath(String file_path) {
        this.file_path = file_path;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyId() {
        return key_id;
    }

    public void setKeyId(String key_id) {
        this.key_id = key_id;
    }

    public String getDownloadList() {
        return download_list;
    }

    public void setDownloadList(String download_list) {
        this.download_list = download_list;
    }

    @Override
    public String toString() {
        return "DownloadListBean{" +
                "id=" + id +
                ", key_id='" + key_id + '\'' +
                ", file_path:'" + file_path + '\'' +
                ", download_list:'" + download_list + '\'' +
                ", expire:'" + expire + '\'' +
                '}';
    }
}
