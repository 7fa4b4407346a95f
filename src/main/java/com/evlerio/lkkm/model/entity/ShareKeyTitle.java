/*
 * A BaseShareKey entry that carries only a title string.
 */
package com.evlerio.lkkm.model.entity;

/**
 * 钥匙分享TItle
 */

public class ShareKeyTitle extends BaseShareKey {

    private String mShareKeyTitle;

    public String getShareKeyTitle() {
        return mShareKeyTitle;
    }

    public void setShareKeyTitle(String shareKeyTitle) {
        mShareKeyTitle = shareKeyTitle;
    }

}
