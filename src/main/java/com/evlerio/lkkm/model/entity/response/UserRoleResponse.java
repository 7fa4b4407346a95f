/*
 * Holds the user's role as a single integer type, which reads as 0 if the reply omits it.
 */
package com.evlerio.lkkm.model.entity.response;

public class UserRoleResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}
