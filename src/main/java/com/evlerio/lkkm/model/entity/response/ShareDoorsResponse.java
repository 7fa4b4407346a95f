/*
 * Holds the doors that can be shared, split into community-level locks and unit-level locks. Both
 * lists use the same DataBean of a long id plus a name, so code that handles one list can handle
 * the other.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class ShareDoorsResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> community_locks;
        private List<DataBean> community_unit_locks;

        public List<DataBean> getCommunity_locks() {
            return community_locks;
        }

        public List<DataBean> getCommunity_unit_locks() {
            return community_unit_locks;
        }

        public static class DataBean {

            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
