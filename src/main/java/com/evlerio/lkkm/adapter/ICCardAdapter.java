/*
 * Supplies StatusListAdapter with IC card applications. Each group is one application, showing its
 * community name and review status. Its children are the cards, showing the room name and the card
 * number.
 */
package com.evlerio.lkkm.adapter;

import com.evlerio.lkkm.model.entity.response.MyICResponse;

import java.util.List;

/**
 * 我的IC卡：申请的小区及审核状态，展开为各房间的卡号
 */
public class ICCardAdapter extends StatusListAdapter<MyICResponse.DataBean, MyICResponse.DataBean.CardsBean> {

    public ICCardAdapter(List<MyICResponse.DataBean> applies) {
        super(applies);
    }

    @Override
    List<MyICResponse.DataBean.CardsBean> children(MyICResponse.DataBean apply) {
        // A null cards list shows as zero children, because getChildrenCount checks for null.
        return apply.getCards();
    }

    @Override
    String name(MyICResponse.DataBean apply) {
        return apply.getShow_name();
    }

    @Override
    String status(MyICResponse.DataBean apply) {
        // Status codes are 0 for pending review and 1 for authorized; any other value, for example
        // 2 or -1, reads as rejected.
        return apply.getStatus() == 0 ? "审核中" : apply.getStatus() == 1 ? "已授权" : "已拒绝";
    }

    @Override
    String room(MyICResponse.DataBean.CardsBean icCard) {
        return icCard.getCommunity_room_name();
    }

    @Override
    String detail(MyICResponse.DataBean.CardsBean icCard) {
        return "IC卡号：" + icCard.getIc_card_number();
    }
}
