/*
 * A BaseShareKey entry that carries only a title string.
 */
package com.evlerio.lkkm.model.entity;

/**
 * 分享钥匙已分享Title
 */

public class ShareTitle extends BaseShareKey {

    private String mShareTitle;

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        mShareTitle = shareTitle;
    }

}
