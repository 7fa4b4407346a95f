/*
 * Reply carrying a single mobile number in data, on top of the common BaseResponse status fields.
 */
package com.evlerio.lkkm.model.entity.response;

public class AdminPhoneResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
