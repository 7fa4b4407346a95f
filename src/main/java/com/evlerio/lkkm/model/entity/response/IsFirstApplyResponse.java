/*
 * Reply whose data holds one int apply_status, beyond the common BaseResponse fields.
 */
package com.evlerio.lkkm.model.entity.response;

public class IsFirstApplyResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int apply_status;

        public int getApply_status() {
            return apply_status;
        }
    }
}
