/*
 * Maps one row of the door_log SQLite table through ORMLite, with the same columns as audio_log
 * apart from the audio text. DoorLogDao reads and writes it, and DatabaseHelper creates and drops
 * its table. Accessors only copy values, and the column names come from the annotations.
 */
package com.evlerio.lkkm.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 和数据库的交互类
 */
@DatabaseTable(tableName = "door_log")
public class DoorLog {
    /**
     * ORMLite assigns this on insert, so new objects should keep 0. Update and delete locate the
     * row by it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Text column key_id, with no null or uniqueness check, so many rows may carry the same key.
     */
    @DatabaseField(columnName = "key_id")
    private String key_id;
    /**
     * An int column left at 0 unless it is set.
     */
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "platform")
    private String platform;
    @DatabaseField(columnName = "version")
    private int version;
    @DatabaseField(columnName = "application_type")
    private int application_type;
    /**
     * A text column that is separate from the int version column.
     */
    @DatabaseField(columnName = "version_number")
    private String version_number;
    /**
     * The time is kept as a plain string with no format checked, so comparisons on it are textual.
     */
    @DatabaseField(columnName = "open_time")
    private String open_time;

    /**
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id 要设置的 id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return keyId
     */
    public String getKeyId() {
        return key_id;
    }

    /**
     * @param key_id 要设置的 keyId
     */
    public void setKeyId(String key_id) {
        this.key_id = key_id;
    }

    /**
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type 要设置的 type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * @param platform 要设置的 platform
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * @return version
     */
    public int getVersion() {
        return version;
    }

    /**
     * @param version 要设置的 version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * @return application_type
     */
    public int getApplicationType() {
        return application_type;
    }

    /**
     * @param application_type 要设置的 application_type
     */
    public void setApplicationType(int application_type) {
        this.application_type = application_type;
    }

    /**
     * @return version_number
     */
    public String getVersionNumber() {
        return version_number;
    }

    /**
     * @param version_number 要设置的 version_number
     */
    public void setVersionNumber(String version_number) {
        this.version_number = version_number;
    }

    /**
     * @return open_time
     */
    public String getOpenTime() {
        return open_time;
    }

    /**
     * @param open_time 要设置的 open_time
     */
    public void setOpenTime(String open_time) {
        this.open_time = open_time;
    }

    /**
     * String fields are printed inside single quotes, so a null one appears as 'null'.
     */
    @Override
    public String toString() {
        return "DoorLog{" +
                "id=" + id +
                ", key_id='" + key_id + '\'' +
                ", type=" + type +
                ", platform='" + platform + '\'' +
                ", version=" + version +
                ", application_type=" + application_type +
                ", version_number='" + version_number + '\'' +
                ", open_time='" + open_time + '\'' +
                '}';
    }
}
