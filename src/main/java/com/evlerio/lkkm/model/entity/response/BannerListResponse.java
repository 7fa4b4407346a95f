/*
 * List of banner entries, each with a title, a file_path and a url. All three are plain Strings
 * that are read only through getters, with no setters.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class BannerListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String file_path;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getUrl() {
            return url;
        }
    }
}
