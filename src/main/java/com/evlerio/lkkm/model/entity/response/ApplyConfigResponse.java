/*
 * List of configuration entries for an application form. Each entry pairs an internal name with a
 * display_name, a value and an int control_type. All fields are read only through getters.
 */
package com.evlerio.lkkm.model.entity.response;

import java.util.List;

public class ApplyConfigResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String display_name;
        private String value;
        private int control_type;

        public String getName() {
            return name;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public String getValue() {
            return value;
        }

        public int getControl_type() {
            return control_type;
        }
    }
}
