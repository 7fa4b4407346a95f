/*
 * Pairs the token with a list of BLEOpenLog door-open records for upload. setData stores the list
 * as passed, without copying it.
 */
package com.evlerio.lkkm.model.entity.request;

import com.evlerio.lkkm.db.entity.BLEOpenLog;
import java.util.List;

/**
 * 上传蓝牙开门记录
 */
public class BLELog {

    private String token;
    private List<BLEOpenLog> data;

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(List<BLEOpenLog> data) {
        this.data = data;
    }
}
