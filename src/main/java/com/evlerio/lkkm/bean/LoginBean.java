/*
 * Login response that adds a data object holding a token, an open_id string and a wx_bind flag to
 * BaseBean's code and message.
 */
package com.evlerio.lkkm.bean;

public class LoginBean extends BaseBean{

    /**
     * Stays null unless set; check it before calling getData().getToken().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive boolean, so it is false when unset, the same as an explicit false.
         */
        private boolean wx_bind;
        private String open_id;
        private String token;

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

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

    }
}
