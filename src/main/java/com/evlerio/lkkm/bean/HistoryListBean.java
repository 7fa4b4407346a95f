/*
 * Response model wrapped twice: getData().getData() gives the entries, each carrying only a
 * content string.
 */
package com.evlerio.lkkm.bean;

import java.util.List;

public class HistoryListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * If the outer data is missing, the second getData() call in that chain would throw.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
