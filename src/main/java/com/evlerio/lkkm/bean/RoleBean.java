/*
 * Response model whose data holds a single int type code; no codes are defined here.
 */
package com.evlerio.lkkm.bean;

public class RoleBean extends BaseBean {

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
