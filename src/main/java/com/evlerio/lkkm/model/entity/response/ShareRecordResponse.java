package com.evlerio.lkkm.model.entity.response;

public class ShareRecordResponse extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }
}
