/*
 * Holds the data returned for a share: a message and a path.
 */
package com.evlerio.lkkm.model.entity.response;

import com.google.gson.annotations.SerializedName;

public class ShareDataResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("message")
        private String messageX;
        private String path;

        public String getMessageX() {
            return messageX;
        }

        public String getPath() {
            return path;
        }
    }
}
