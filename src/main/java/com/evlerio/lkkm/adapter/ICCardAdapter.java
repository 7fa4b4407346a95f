package com.evlerio.lkkm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.MyICResponse;

import java.util.List;

/**
 * 我的IC卡：申请的小区及审核状态，展开为各房间的卡号
 */
public class ICCardAdapter extends BaseExpandableListAdapter {
    private List<MyICResponse.DataBean> applies;

    public ICCardAdapter(List<MyICResponse.DataBean> applies) {
        this.applies = applies;
    }

    @Override
    public int getGroupCount() {
        return applies == null ? 0 : applies.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MyICResponse.DataBean.CardsBean> cards = applies.get(groupPosition).getCards();
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return applies.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return applies.get(groupPosition).getCards().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_group, parent, false);
        MyICResponse.DataBean apply = applies.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_name)).setText(apply.getShow_name());
        String status = apply.getStatus() == 0 ? "审核中" : apply.getStatus() == 1 ? "已授权" : "已拒绝";
        ((TextView) view.findViewById(R.id.tv_status)).setText(status);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_child, parent, false);
        MyICResponse.DataBean.CardsBean icCard = applies.get(groupPosition).getCards().get(childPosition);
        ((TextView) view.findViewById(R.id.tv_room)).setText(icCard.getCommunity_room_name());
        ((TextView) view.findViewById(R.id.tv_detail)).setText("IC卡号：" + icCard.getIc_card_number());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
