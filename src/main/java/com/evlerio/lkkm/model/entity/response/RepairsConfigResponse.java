/*
 * Holds the list of repair categories from the server, each an integer type paired with the name
 * to show for it.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class RepairsConfigResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
