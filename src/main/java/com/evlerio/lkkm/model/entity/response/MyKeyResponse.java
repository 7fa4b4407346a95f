/*
 * Holds the parsed reply that lists a user's keys. Each data entry has a display name, an integer
 * status and a list of rooms, and each room carries a name and an expiry.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class MyKeyResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String show_name;
        private int status;
        private List<RoomsBean> rooms;

        public String getShow_name() {
            return show_name;
        }

        public int getStatus() {
            return status;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public static class RoomsBean {

            private String name;
            /**
             * The expiry stays the raw string from the reply, and any date parsing is left to
             * whoever reads it.
             */
            private String expired_at;

            public String getName() {
                return name;
            }

            public String getExpired_at() {
                return expired_at;
            }
        }
    }
}
