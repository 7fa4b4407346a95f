/*
 * Lists the doors in one share record. Each row shows the door's display name and whether it has
 * been used. Status 0 is drawn in orange as unused, and every other status is drawn in grey as
 * used.
 */
package com.evlerio.lkkm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.ShareDetailResponse;

import java.util.List;

/**
 * 分享记录详情：分享的门及使用状态
 */
public class ShareDetailAdapter extends RecyclerView.Adapter<ShareDetailAdapter.ViewHolder> {
    /**
     * The list must not be null, because getItemCount calls size() on it directly.
     */
    private List<ShareDetailResponse.DataBean> doors;

    public ShareDetailAdapter(List<ShareDetailResponse.DataBean> doors) {
        this.doors = doors;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareDetailResponse.DataBean door = doors.get(position);
        holder.tvDoorName.setText(door.getShow_name());
        // Only 0 counts as unused; 1 or any other value shows as used.
        if (door.getStatus() == 0) {
            holder.tvDoorType.setText("未使用");
            // 0xffffa839 is an opaque orange in ARGB; the 0xff9c9c9c in the else branch is an
            // opaque grey.
            holder.tvDoorType.setTextColor(0xffffa839);
        } else {
            holder.tvDoorType.setText("已使用");
            holder.tvDoorType.setTextColor(0xff9c9c9c);
        }
    }

    @Override
    public int getItemCount() {
        return doors.size();
    }

    /**
     * Holds the two text views so that binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDoorName;
        TextView tvDoorType;

        ViewHolder(View itemView) {
            super(itemView);
            tvDoorName = itemView.findViewById(R.id.tv_door_name);
            tvDoorType = itemView.findViewById(R.id.tv_door_type);
        }
    }
}
