/*
 * Holds the list of past shares. Each record gives its long id, the community name, a mobile
 * number, the share type as a string and the creation time as the reply sends it; nothing here
 * checks or converts those strings.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class ShareRecordResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String community_name;
        private String mobile;
        private String share_type;
        private String created_at;

        public long getId() {
            return id;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShare_type() {
            return share_type;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
