/*
 * Response model that maps units to their users. Each entry has a name, a unit with its own name,
 * a user list and a touchtype flag, which is the only settable field. Each user has ids, name,
 * phone, and authorization and expiry times.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class UserMapBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private UnitBean unit;
        /**
         * Holds the whole list of users for the entry, even though the field name is singular.
         */
        private List<UserBean> user;
        private boolean touchtype;

        public String getName() {
            return name;
        }

        public UnitBean getUnit() {
            return unit;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public boolean isTouchtype() {
            return touchtype;
        }

        public void setTouchtype(boolean touchtype) {
            this.touchtype = touchtype;
        }

        public static class UnitBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Has the same fields as CommunityDetailBean's UsersBean, except for the touchtype flag.
         */
        public static class UserBean {

            private long user_id;
            private long community_unit_room_id;
            private String name;
            private String mobile;
            private String authorized_at;
            private String expire_at;

            public long getUser_id() {
                return user_id;
            }

            public long getCommunity_unit_room_id() {
                return community_unit_room_id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAuthorized_at() {
                return authorized_at;
            }

            public String getExpire_at() {
                return expire_at;
            }
        }
    }
}
