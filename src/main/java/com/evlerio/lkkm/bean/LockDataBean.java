/*
 * Response model for locks. data splits them into a community-level list and a unit-level list of
 * the same LocksBean type, each lock with an id, name, installer user id and a touchtype flag. The
 * flag is the only field with a setter.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class LockDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both lists share LocksBean, so which list a lock came from is the only thing that marks
         * its level.
         */
        private List<LocksBean> community_locks;
        private List<LocksBean> community_unit_locks;

        public List<LocksBean> getCommunity_locks() {
            return community_locks;
        }

        public List<LocksBean> getCommunity_unit_locks() {
            return community_unit_locks;
        }

        public static class LocksBean {

            private long id;
            private String name;
            private long install_user_id;
            /**
             * Starts as false unless the parsed data sets it; the setter changes it on this object
             * only.
             */
            private boolean touchtype;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getInstall_user_id() {
                return install_user_id;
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
