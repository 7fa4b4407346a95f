/*
 * Reply to adding a room. Beyond the common BaseResponse fields, it carries only the created
 * community_unit_room_id.
 */
package com.evlerio.lkkm.model.entity.response;

public class AddRoomResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long community_unit_room_id;

        public long getCommunity_unit_room_id() {
            return community_unit_room_id;
        }
    }
}
