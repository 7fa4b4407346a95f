/*
 * Holds a list of share details, each only a display name and an integer status; the parser skips
 * any other keys in the reply.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class ShareDetailResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String show_name;
        private int status;

        public String getShow_name() {
            return show_name;
        }

        public int getStatus() {
            return status;
        }
    }
}
