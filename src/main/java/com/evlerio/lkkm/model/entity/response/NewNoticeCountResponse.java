/*
 * Holds the parsed reply that counts new notices, split into a service count and a system count; a
 * count the reply omits reads as 0.
 */
package com.evlerio.lkkm.model.entity.response;

public class NewNoticeCountResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int service;
        private int system;

        public int getService() {
            return service;
        }

        public int getSystem() {
            return system;
        }
    }
}
