/*
 * Holds the row kind for the share-key list: 0, 1 or 2 per the class comment. An unset value is 0.
 */
package com.evlerio.lkkm.model.entity;

/**
 * 分享钥匙列表的一行，type：0 分享Title，1 钥匙分组Title，2 钥匙
 */

public class BaseShareKey {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
