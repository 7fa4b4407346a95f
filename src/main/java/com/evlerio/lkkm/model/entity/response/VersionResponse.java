/*
 * Holds the latest-version reply: a title, a description, the version string, a forcible flag and
 * the package url. forcible reads as false when the reply omits it.
 */
package com.evlerio.lkkm.model.entity.response;

public class VersionResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String version;
        private boolean forcible;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getVersion() {
            return version;
        }

        public boolean isForcible() {
            return forcible;
        }

        public String getUrl() {
            return url;
        }
    }
}
