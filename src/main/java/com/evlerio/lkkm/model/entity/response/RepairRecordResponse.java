/*
 * Holds a list of repair or feedback records. The reply's data object wraps a second data list, so
 * DataBeanX is the outer object, DataBean is one record, and getData().getData() reaches the
 * records. Each record carries who sent it, their mobile, the room, the text, numeric type and
 * status codes, and the creation time as the reply's string.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class RepairRecordResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * A long, so ids beyond the int range still parse.
             */
            private long id;
            private String user_name;
            private String mobile;
            private String content;
            private String room_info;
            private int type;
            private int status;
            /**
             * Kept as the string the reply sends; no date parsing happens here.
             */
            private String created_at;

            public long getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getContent() {
                return content;
            }

            public String getRoom_info() {
                return room_info;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
