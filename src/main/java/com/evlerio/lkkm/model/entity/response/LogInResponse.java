/*
 * Holds a login response whose data part carries a token string, a unionid string and the wx_bind
 * flag, read and written through plain getters and setters.
 */
package com.evlerio.lkkm.model.entity.response;

public class LogInResponse extends BaseResponse{

    /**
     * Unlike the key list, data is not created up front, so getData returns null until setData is
     * called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;
        private String unionid;
        private boolean wx_bind;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isWx_bind() {
            return wx_bind;
        }

        public void setWx_bind(boolean wx_bind) {
            this.wx_bind = wx_bind;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }
}
