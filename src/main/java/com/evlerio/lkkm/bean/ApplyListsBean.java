/*
 * Response model for a list of IC card applications. Each DataBean holds the ids of the
 * application, applicant, community and room, the unit and room names, the applicant's name and
 * phone, the creation time and the card number. The fields have getters only, and nothing here
 * assigns them.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class ApplyListsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The ids are long, so large server ids fit.
         */
        private long ic_card_apply_id;
        private long user_id;
        private long community_id;
        private long community_room_id;
        private String community_unit_name;
        private String community_room_name;
        private String name;
        private String mobile;
        /**
         * Kept as the raw string; nothing here parses the time.
         */
        private String created_at;
        private String ic_card_number;

        public long getIc_card_apply_id() {
            return ic_card_apply_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public long getCommunity_id() {
            return community_id;
        }

        public long getCommunity_room_id() {
            return community_room_id;
        }

        public String getCommunity_unit_name() {
            return community_unit_name;
        }

        public String getCommunity_room_name() {
            return community_room_name;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIc_card_number() {
            return ic_card_number;
        }
    }
}
