/*
 * Write-only holder for a key application. The numeric fields are primitives, so an unset room_id,
 * community_unit_id or user_type is 0 rather than absent. Unset String fields stay null.
 */
package com.evlerio.lkkm.model.entity.request;

/**
 * 申请钥匙
 */
public class ApplyKeyBody {

    private String token;
    private int user_type;
    private long room_id;
    private String name;
    private long community_unit_id;
    private String id_card;
    private String occupation;
    private String blood_type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommunity_unit_id(long community_unit_id) {
        this.community_unit_id = community_unit_id;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }
}
