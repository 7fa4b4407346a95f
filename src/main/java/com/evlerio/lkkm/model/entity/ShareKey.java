/*
 * Holds one shared door entry (a ShareDoorsResponse data bean) together with a selection flag, as
 * one kind of BaseShareKey.
 */
package com.evlerio.lkkm.model.entity;

import com.evlerio.lkkm.model.entity.response.ShareDoorsResponse;

/**
 * 分享钥匙已分享数据
 */

public class ShareKey extends BaseShareKey {

    private ShareDoorsResponse.DataBeanX.DataBean mLock;
    /**
     * Starts as false until setSelected is called.
     */
    private boolean mSelected;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public ShareDoorsResponse.DataBeanX.DataBean getKey() {
        return mLock;
    }

    public void setKey(ShareDoorsResponse.DataBeanX.DataBean lock) {
        mLock = lock;
    }
}
