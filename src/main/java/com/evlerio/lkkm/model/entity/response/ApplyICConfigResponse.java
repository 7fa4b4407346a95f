/*
 * Flat list of name/value pairs. Unlike ApplyConfigResponse, its entries have no display label and
 * no control type.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class ApplyICConfigResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
