package com.evlerio.lkkm.bean;

public class BaseResp {
    public int status_code = -1;

    public String message;

    public boolean isOk() {
        return status_code == 200;
    }

    @Override
    public String toString() {
        return "BaseResp{" +
                "status_code=" + status_code +
                ",message=" + message +
                '\'' +
                '}';
    }
}
