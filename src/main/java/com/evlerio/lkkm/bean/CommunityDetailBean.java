/*
 * Response model for one community's details. data carries the community's name with its province,
 * city, area and street, and a tree of units. Each unit has child entries, and each child lists
 * users with their room id, name, phone, and authorization and expiry times. Every unit and child
 * has a TOUCH_TYPE flag, and every user has a touchtype flag. These flags are the only fields with
 * setters, so they are the only values that code outside the parser can change.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class CommunityDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CommunityBean community;
        private List<UnitsBean> units;

        public CommunityBean getCommunity() {
            return community;
        }

        public List<UnitsBean> getUnits() {
            return units;
        }

        /**
         * Each address level is its own AddressBean holding only a name, so a city name is read as
         * getCity().getName(). A level that the response leaves out stays null, and calling
         * getName() on it would throw.
         */
        public static class CommunityBean {

            private String name;
            private AddressBean province;
            private AddressBean city;
            private AddressBean area;
            private AddressBean street;

            public String getName() {
                return name;
            }

            public AddressBean getProvince() {
                return province;
            }

            public AddressBean getCity() {
                return city;
            }

            public AddressBean getArea() {
                return area;
            }

            public AddressBean getStreet() {
                return street;
            }

            /**
             * One type shared by all four address levels.
             */
            public static class AddressBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Top level of the tree: a unit name and its child entries.
         */
        public static class UnitsBean {

            private String name;
            /**
             * Starts as false unless the parsed data sets it; setTOUCH_TYPE changes only this
             * object.
             */
            private boolean TOUCH_TYPE;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public boolean isTOUCH_TYPE() {
                return TOUCH_TYPE;
            }

            public void setTOUCH_TYPE(boolean TOUCH_TYPE) {
                this.TOUCH_TYPE = TOUCH_TYPE;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * Same shape one level down, but it holds users instead of further children.
             */
            public static class ChildrenBean {

                private String name;
                private boolean TOUCH_TYPE;
                private List<UsersBean> users;

                public String getName() {
                    return name;
                }

                public boolean isTOUCH_TYPE() {
                    return TOUCH_TYPE;
                }

                public void setTOUCH_TYPE(boolean TOUCH_TYPE) {
                    this.TOUCH_TYPE = TOUCH_TYPE;
                }

                public List<UsersBean> getUsers() {
                    return users;
                }

                /**
                 * One authorized user of a child entry.
                 */
                public static class UsersBean {

                    private long user_id;
                    private long community_unit_room_id;
                    private String name;
                    private String mobile;
                    /**
                     * authorized_at and expire_at stay as strings exactly as received.
                     */
                    private String authorized_at;
                    private String expire_at;
                    /**
                     * A lowercase flag, separate from the TOUCH_TYPE fields of the parent levels;
                     * it also starts as false.
                     */
                    private boolean touchtype;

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

                    public boolean isTouchtype() {
                        return touchtype;
                    }

                    public void setTouchtype(boolean touchtype) {
                        this.touchtype = touchtype;
                    }
                }
            }
        }
    }
}
