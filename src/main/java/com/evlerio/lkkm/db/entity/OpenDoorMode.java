/*
 * OpenDoorMode is a persisted record holding an integer mode together with a community ID and a
 * key ID. OpenDoorModeCursor writes it, and OpenDoorMode_ describes it to ObjectBox.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 开门方式实体类
 */
@Entity
public class OpenDoorMode {

    /**
     * This constructor leaves id at 0, so an object built with it is inserted as a new record on
     * its first put.
     */
    public OpenDoorMode(int mode, String communityId, String keyId) {
        this.mode = mode;
        this.communityId = communityId;
        this.keyId = keyId;
    }

    /**
     * The no-argument constructor lets the store create instances when reading, because the other
     * constructor does not cover id.
     */
    public OpenDoorMode() {
    }

    @Id
    long id;

    /**
     * 开门方式
     */
    int mode;

    /**
     * 所属小区id
     */
    String communityId;

    /**
     * 钥匙id
     */
    String keyId;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

}
