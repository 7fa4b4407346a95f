/*
 * Response bean whose data object holds a mobile string, a share type, a creation time string, a
 * community name and a list of door key entries. Each entry has a display name and an int status.
 * Values are kept as received; the strings and the list are null, and status is 0, when absent.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class DoorLogInfoBean  extends BaseBean{


    /**
     * Null until set; check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String mobile;
        private String share_type;
        /**
         * Kept as text; nothing here parses it into a date.
         */
        private String created_at;
        private String community_name;
        /**
         * Null rather than empty when not set, so a null check is needed before iterating.
         */
        private List<ShareDoorKeyBean> share_door_key;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShare_type() {
            return share_type;
        }

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public void setCommunity_name(String community_name) {
            this.community_name = community_name;
        }

        public List<ShareDoorKeyBean> getShare_door_key() {
            return share_door_key;
        }

        public void setShare_door_key(List<ShareDoorKeyBean> share_door_key) {
            this.share_door_key = share_door_key;
        }

        public static class ShareDoorKeyBean {

            private String show_name;
            /**
             * A primitive int defaults to 0, so a missing status cannot be told apart from an
             * explicit 0.
             */
            private int status;

            public String getShow_name() {
                return show_name;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
