/*
 * Response model for service messages. Each entry has a creation time and two nested parts: a
 * feedback with room info and an int type, and a notice with content text. Either part stays null
 * when the parser does not fill it.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class ServiceBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String created_at;
        private FeedbackBean feedback;
        private NoticeBean notice;

        public String getCreated_at() {
            return created_at;
        }

        public FeedbackBean getFeedback() {
            return feedback;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public static class FeedbackBean {

            private String room_info;
            /**
             * The type codes are not defined in this class.
             */
            private int type;

            public String getRoom_info() {
                return room_info;
            }

            public int getType() {
                return type;
            }
        }

        public static class NoticeBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
