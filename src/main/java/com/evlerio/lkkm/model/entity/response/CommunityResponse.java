/*
 * List of community entries, each with a community_id, a show_name, an int type and a
 * community_unit_id.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class CommunityResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long community_id;
        private String show_name;
        private int type;
        private long community_unit_id;

        public long getCommunity_id() {
            return community_id;
        }

        public String getShow_name() {
            return show_name;
        }

        public int getType() {
            return type;
        }

        public long getCommunity_unit_id() {
            return community_unit_id;
        }

        /**
         * Returns show_name, so widgets that render items by toString display that name.
         */
        @Override
        public String toString() {
            return show_name;
        }
    }
}
