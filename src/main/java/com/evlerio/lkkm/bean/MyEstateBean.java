/*
 * Response model for the user's estates, wrapped twice so that entries come from
 * getData().getData(). Each entry has an id, a community id, an int type, the community's village
 * name and status, and a list of units, each with named children. Each entry also has a touchtype
 * flag, which is its only settable field.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class MyEstateBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private long id;
            private long community_id;
            /**
             * The type codes are not defined in this class.
             */
            private int type;
            private CommunityBean community;
            private List<UnitsBean> units;
            /**
             * Starts as false unless the parsed data sets it.
             */
            private boolean touchtype;

            public long getId() {
                return id;
            }

            public long getCommunity_id() {
                return community_id;
            }

            public int getType() {
                return type;
            }

            public CommunityBean getCommunity() {
                return community;
            }

            public List<UnitsBean> getUnits() {
                return units;
            }

            public boolean isTouchtype() {
                return touchtype;
            }

            public void setTouchtype(boolean touchtype) {
                this.touchtype = touchtype;
            }

            /**
             * Holds only the village name and an int status for the entry's community.
             */
            public static class CommunityBean {

                private String village_name;
                private int status;

                public String getVillage_name() {
                    return village_name;
                }

                public int getStatus() {
                    return status;
                }
            }

            /**
             * Only names at both levels, so this tree is shallower than CommunityDetailBean's
             * units, which also carry users.
             */
            public static class UnitsBean {

                private String name;
                private List<ChildrenBean> children;

                public String getName() {
                    return name;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public static class ChildrenBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
