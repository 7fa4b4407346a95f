package com.evlerio.lkkm.model.entity.request;

/**
 * 申请钥匙
 */
public class ApplyKeyBody {

    private String token;
    private int user_type;
    private long room_id;
    private String name;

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
}
