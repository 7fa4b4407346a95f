/*
 * Response model for system notices. Each entry has a creation time and a notice with title,
 * content, image and url, all strings.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class SystemBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String created_at;
        private NoticeBean notice;

        public String getCreated_at() {
            return created_at;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public static class NoticeBean {

            private String title;
            private String content;
            /**
             * image and url are plain strings; nothing here checks their form.
             */
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
