/*
 * Holds the request for checking whether a room's IC application is the first one. The room id is
 * a long and is 0 when unset.
 */
package com.evlerio.lkkm.model.entity.request;

/**
 * 是否首次申请IC卡
 */
public class FirstApplyBody {

    private String token;
    private long community_unit_room_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCommunity_unit_room_id(long community_unit_room_id) {
        this.community_unit_room_id = community_unit_room_id;
    }
}
