/*
 * Holds a list of units, each a long id and a name, in the same shape as the rooms and streets
 * replies.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class UnitResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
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
