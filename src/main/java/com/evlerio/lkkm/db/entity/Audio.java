/*
 * Audio is a persisted record that ties a key ID to a URL, an expire value and a local file path.
 * AudioCursor stores it, and Audio_ describes its properties to ObjectBox.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 语音数据库实体类
 */
@Entity
public class Audio {

    /**
     * The field is package-private because Audio_.AudioIdGetter reads it directly. A value of 0
     * marks an object that has not been stored yet, and AudioCursor.put writes the assigned ID
     * back through setId.
     */
    @Id
    long id;

    /**
     * 绑定的钥匙ID
     */
    private String keyID;

    /**
     * 链接地址
     */
    private String url;

    /**
     * 过期时间
     */
    private long expire;

    /**
     * 本地文件路径
     */
    private String filePath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
