/*
 * Holds one text value and a boolean flag on top of BaseBean's status code and message; textdata
 * is null and viewtype false until set.
 */
package com.evlerio.lkkm.bean;

public class AddUnitBean extends BaseBean{
    private String textdata;
    private boolean viewtype;

    public void setTextdata(String textdata) {
        this.textdata = textdata;
    }

    public void setViewtype(boolean viewtype) {
        this.viewtype = viewtype;
    }

    public String getTextdata() {
        return textdata;
    }

    public boolean isViewtype() {
        return viewtype;
    }
}
