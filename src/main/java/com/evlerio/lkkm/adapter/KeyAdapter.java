/*
 * Supplies StatusListAdapter with the user's keys. Each group is a community with its approval
 * status, and its children are rooms, showing the room name and an expiry line.
 */
package com.evlerio.lkkm.adapter;

import com.evlerio.lkkm.model.entity.response.MyKeyResponse;

import java.util.List;

/**
 * 我的钥匙：小区及审核状态，展开为各房间及有效期
 */
public class KeyAdapter extends StatusListAdapter<MyKeyResponse.DataBean, MyKeyResponse.DataBean.RoomsBean> {

    public KeyAdapter(List<MyKeyResponse.DataBean> keys) {
        super(keys);
    }

    @Override
    List<MyKeyResponse.DataBean.RoomsBean> children(MyKeyResponse.DataBean key) {
        return key.getRooms();
    }

    @Override
    String name(MyKeyResponse.DataBean key) {
        return key.getShow_name();
    }

    @Override
    String status(MyKeyResponse.DataBean key) {
        // The codes differ from ICCardAdapter: 1 means passed and 2 means pending, and anything
        // else, such as 0, shows as disabled.
        return key.getStatus() == 1 ? "已通过" : key.getStatus() == 2 ? "审核中" : "被禁用";
    }

    @Override
    String room(MyKeyResponse.DataBean.RoomsBean room) {
        return room.getName();
    }

    @Override
    String detail(MyKeyResponse.DataBean.RoomsBean room) {
        // The expired_at string is shown exactly as received.
        return "有效期至：" + room.getExpired_at();
    }
}
