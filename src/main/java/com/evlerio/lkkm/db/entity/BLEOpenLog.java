/*
 * BLEOpenLog is a persisted log record with seven string fields: key ID, type, platform, version,
 * version number, application type and open time. open_time is held as a String, not a number.
 * BLEOpenLogCursor writes it, and BLEOpenLog_ describes it to ObjectBox.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * BLE开门日志
 */
@Entity
public class BLEOpenLog {

    /**
     * A value of 0 means the record has not been stored yet. BLEOpenLogCursor.put replaces it with
     * the assigned ID.
     */
    @Id
    long id;
    /**
     * The snake_case field names match the property names in BLEOpenLog_ ("key_id",
     * "version_number" and others), while the accessors use camelCase. Renaming a field means
     * updating those names too.
     */
    String key_id;
    String type;
    String platform;
    String version;
    String version_number;
    String application_type;
    String open_time;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionNumber() {
        return version_number;
    }

    public void setVersionNumber(String version_number) {
        this.version_number = version_number;
    }

    public String getApplicationType() {
        return application_type;
    }

    public void setApplicationType(String application_type) {
        this.application_type = application_type;
    }

    public String getOpenTime() {
        return open_time;
    }

    public void setOpenTime(String open_time) {
        this.open_time = open_time;
    }
}
