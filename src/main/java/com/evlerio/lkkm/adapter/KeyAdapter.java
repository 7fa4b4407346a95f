package com.evlerio.lkkm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.MyKeyResponse;

import java.util.List;

/**
 * 我的钥匙：小区及审核状态，展开为各房间及有效期
 */
public class KeyAdapter extends BaseExpandableListAdapter {
    private List<MyKeyResponse.DataBean> keys;

    public KeyAdapter(List<MyKeyResponse.DataBean> keys) {
        this.keys = keys;
    }

    @Override
    public int getGroupCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MyKeyResponse.DataBean.RoomsBean> rooms = keys.get(groupPosition).getRooms();
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return keys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return keys.get(groupPosition).getRooms().get(childPosition);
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
        MyKeyResponse.DataBean key = keys.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_name)).setText(key.getShow_name());
        String status = key.getStatus() == 1 ? "已通过" : key.getStatus() == 2 ? "审核中" : "被禁用";
        ((TextView) view.findViewById(R.id.tv_status)).setText(status);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_child, parent, false);
        MyKeyResponse.DataBean.RoomsBean room = keys.get(groupPosition).getRooms().get(childPosition);
        ((TextView) view.findViewById(R.id.tv_room)).setText(room.getName());
        ((TextView) view.findViewById(R.id.tv_detail)).setText("有效期至：" + room.getExpired_at());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
