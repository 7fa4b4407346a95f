/*
 * Lists community show names in a RecyclerView and reports the tapped row's position to a
 * CommunityItemClickListener. When the list is null or empty, getItemCount still reports one row.
 * bindHolder then leaves that row's text and click listener unset, so it shows whatever the
 * item_location_community layout holds. The adapter keeps the caller's list reference, so refresh
 * only rebinds rows after the caller has changed that list.
 */
package com.evlerio.lkkm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommunityResponse.DataBean> communities;

    public CommunityAdapter(List<CommunityResponse.DataBean> communities) {
        this.communities = communities;
    }

    @NonNull
    public CommunityHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_community, parent, false);
        return new CommunityHolder(itemView);
    }


    public void bindHolder(@NonNull CommunityHolder viewHolder, int position) {
        // Guards the extra row that getItemCount adds for a null or empty list, where position 0
        // has no item.
        if (communities != null && !communities.isEmpty()){
            viewHolder.nameText.setText(communities.get(position).getShow_name());
            // The click reports the position captured at bind time.
            viewHolder.itemView.setOnClickListener(v -> {
                handleItemClick(position, v);
            });
        }

    }


    static class CommunityHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        CommunityHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    private CommunityItemClickListener onItemClickListener;

    private void handleItemClick(int position, View v) {
        if (onItemClickListener != null){
            onItemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        if (communities == null || communities.isEmpty()){
            return 1;
        }else{
            return communities.size();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only CommunityHolder is ever created by onCreateViewHolder, so this cast always holds.
        bindHolder((CommunityHolder)holder, position);
    }


    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CommunityItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface CommunityItemClickListener{
        void onItemClick(int pos);
    }
}
