/*
 * Base class for expandable lists in which each group is a community with a status line and each
 * child is a room with one detail line. Subclasses provide five accessors, and this class maps
 * group and child positions onto them. It inflates item_my_group or item_my_child for each row.
 * Groups come from the list given to the constructor, and children are fetched again from their
 * group on every call.
 */
package com.evlerio.lkkm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evlerio.lkkm.R;

import java.util.List;

/**
 * 小区及审核状态的列表，展开为各房间的一行说明（我的钥匙、我的IC卡）
 */
public abstract class StatusListAdapter<G, C> extends BaseExpandableListAdapter {
    /**
     * May be null; getGroupCount then reports 0, so the list asks for no group or child.
     */
    private final List<G> groups;

    /**
     * Package-private, so only adapters in this package can extend it.
     */
    StatusListAdapter(List<G> groups) {
        this.groups = groups;
    }

    /**
     * May return null, which counts as no children.
     */
    abstract List<C> children(G group);

    abstract String name(G group);

    abstract String status(G group);

    abstract String room(C child);

    abstract String detail(C child);

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = children(groups.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here, unlike getChildrenCount; the list only asks for positions
        // below a count greater than zero.
        return children(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they shift when the list changes; that matches hasStableIds
        // returning false.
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
        // A new row is inflated on every call and convertView is not reused, so no old text can
        // carry over from another group.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_group, parent, false);
        G group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name(group));
        ((TextView) view.findViewById(R.id.tv_status)).setText(status(group));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_child, parent, false);
        C child = children(groups.get(groupPosition)).get(childPosition);
        ((TextView) view.findViewById(R.id.tv_room)).setText(room(child));
        ((TextView) view.findViewById(R.id.tv_detail)).setText(detail(child));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not respond to taps.
        return false;
    }
}
