/*
 * Write-only body for sharing keys with someone identified by mobile number. lock_list is a single
 * String, so several locks must already be packed into it. The primitive type and id fields are 0
 * when not set.
 */
package com.evlerio.lkkm.model.entity.request;

/**
 * 分享钥匙
 */
public class ShareDataBody {

    private String token;
    private String lock_list;
    private String mobile;
    private int type;
    private String name;
    private long community_id;
    private long community_unit_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLock_list(String lock_list) {
        this.lock_list = lock_list;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommunity_id(long community_id) {
        this.community_id = community_id;
    }

    public void setCommunity_unit_id(long community_unit_id) {
        this.community_unit_id = community_unit_id;
    }
}
