/*
 * Response model for door-open records. Each entry has a group id, a display name, a phone number
 * and a creation time, all as strings with getters only.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class DoorLogBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a string, unlike the long ids in other beans.
         */
        private String group_id;
        private String show_name;
        private String mobile;
        private String created_at;

        public String getGroup_id() {
            return group_id;
        }

        public String getShow_name() {
            return show_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
