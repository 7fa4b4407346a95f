/*
 * Carries the fields of an IC card application as a write-only holder. Each setter stores one
 * value and nothing reads it back, so the values leave only by serializing the object. Ids are
 * held as Strings here, whereas the key application body holds unit and room ids as long. Unset
 * fields stay null.
 */
package com.evlerio.lkkm.model.entity.request;

/**
 * 申请IC卡
 */
public class ApplyICBody {

    private String token;
    private String community_id;
    private String community_unit_id;
    private String community_unit_room_id;
    private String type;
    private String name;
    private String id_card;
    private String blood_type;
    private String occupation;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public void setCommunity_unit_id(String community_unit_id) {
        this.community_unit_id = community_unit_id;
    }

    public void setCommunity_unit_room_id(String community_unit_room_id) {
        this.community_unit_room_id = community_unit_room_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
