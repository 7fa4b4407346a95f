/*
 * List of audio entries, each pairing a url with a long expire_time value. Both fields are read
 * only through getters.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class AudioPathResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private long expire_time;

        public String getUrl() {
            return url;
        }

        public long getExpire_time() {
            return expire_time;
        }
    }
}
