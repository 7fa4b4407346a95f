/*
 * Mutable holder for a repair submission: token, community, unit and room ids, the content text,
 * room info and a numeric type. Every field except type is a String that starts as null, and the
 * setters store values without any checks.
 */
package com.evlerio.lkkm.model.entity.request;

public class RepairsBody {

    /**
     * token : null
     * community_id : null
     * community_unit_id : null
     * community_unit_room_id : null
     * content : null
     * room_info : null
     * type : null
     */

    private String token;
    private String community_id;
    private String community_unit_id;
    private String community_unit_room_id;
    private String content;
    private String room_info;
    /**
     * Declared as an int, so it defaults to 0 rather than null when never set. It is always
     * present with some numeric value.
     */
    private int type;

    public String getRoom_info() {
        return room_info;
    }

    public void setRoom_info(String room_info) {
        this.room_info = room_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_unit_id() {
        return community_unit_id;
    }

    public void setCommunity_unit_id(String community_unit_id) {
        this.community_unit_id = community_unit_id;
    }

    public String getCommunity_unit_room_id() {
        return community_unit_room_id;
    }

    public void setCommunity_unit_room_id(String community_unit_room_id) {
        this.community_unit_room_id = community_unit_room_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
