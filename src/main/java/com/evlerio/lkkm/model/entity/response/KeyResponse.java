/*
 * Holds a key-list response as a list of entries. Each entry has a display name, remarks, a status
 * number, a version number and a list of device records. Each entry also carries two plain flags,
 * showing and showRemark, each with its own starting value. isUserEnabled turns the status number
 * into a yes or no answer.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.ArrayList;
import java.util.List;

public class KeyResponse extends BaseResponse {

    /**
     * 用户已启用
     */
    private static final int USER_COMMUNITY_ENABLED = 1;

    /**
     * 用户已停用
     */
    private static final int USER_COMMUNITY_DISABLED = 3;

    /**
     * Starts as an empty list, so getData returns a non-null list unless setData is given null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Also starts empty, so an entry with no device records yields an empty list rather than
         * null.
         */
        private List<MacBean> mac = new ArrayList<>();
        private String show_name;
        private int user_community_status;
        private int lock_version_id;
        private String show_remarks;

        /**
         * Starts false for every new entry and changes only through setShowing.
         */
        private boolean showing;

        /**
         * Starts true, so remarks count as shown until setShowRemark(false) is called.
         */
        private boolean showRemark = true;

        public boolean isShowing() {
            return showing;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }

        public boolean isShowRemark() {
            return showRemark;
        }

        public void setShowRemark(boolean showRemark) {
            this.showRemark = showRemark;
        }

        public int getUser_community_status() {
            return user_community_status;
        }

        public void setUser_community_status(int user_community_status) {
            this.user_community_status = user_community_status;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getShow_remarks() {
            return show_remarks;
        }

        public void setShow_remarks(String show_remarks) {
            this.show_remarks = show_remarks;
        }

        public int getLock_version_id() {
            return lock_version_id;
        }

        public void setLock_version_id(int lock_version_id) {
            this.lock_version_id = lock_version_id;
        }

        /**
         * Any status other than 3 counts as enabled: 1 gives true, 0 or 2 also give true, and only
         * 3 gives false.
         */
        public boolean isUserEnabled(){
            return getUser_community_status() != USER_COMMUNITY_DISABLED;
        }

        public List<MacBean> getMac() {
            return mac;
        }

        public void setMac(List<MacBean> mac) {
            this.mac = mac;
        }


        /**
         * One device record of an entry; its four string fields stay null until their setters are
         * called.
         */
        public static class MacBean {

            private String mac;
            private String device_id;
            private String key_id;
            private String ios_mac;

            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getKey_id() {
                return key_id;
            }

            public void setKey_id(String key_id) {
                this.key_id = key_id;
            }

            public String getIos_mac() {
                return ios_mac;
            }

            public void setIos_mac(String ios_mac) {
                this.ios_mac = ios_mac;
            }

        }
    }
}
