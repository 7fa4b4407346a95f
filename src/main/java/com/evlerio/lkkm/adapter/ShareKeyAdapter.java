/*
 * Renders a flat list of BaseShareKey items as a grouped key list. Each item's getType picks the
 * row kind: 0 for a section title, 1 for a door name header and 2 for a selectable key.
 * getLayoutId and getHolder map that kind to a layout and a holder. A null or empty list becomes
 * one TYPE_EMPTY row whose text names the current community from CommunityPrefs, and any unknown
 * type also falls back to that empty layout and holder.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.BaseShareKey;
import com.evlerio.lkkm.model.entity.ShareKey;
import com.evlerio.lkkm.model.entity.ShareKeyTitle;
import com.evlerio.lkkm.model.entity.ShareTitle;
import com.evlerio.lkkm.util.CommunityPrefs;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class ShareKeyAdapter extends DefaultAdapter<BaseShareKey> {
    private static final int TYPE_EMPTY = 3;
    /**
     * This is the same list handed to DefaultAdapter; it is read again here for the count, the
     * view types and the key rows' divider check.
     */
    private List<BaseShareKey> shareKeys;

    public ShareKeyAdapter(List<BaseShareKey> shareKeys) {
        super(shareKeys);
        this.shareKeys = shareKeys;
    }

    @Override
    public BaseHolder getHolder(View view, int viewType) {
        // Each item's getType must match its class, because the holder picked here receives the
        // item as ShareTitle, ShareKeyTitle or ShareKey.
        switch (viewType) {
            case 0:
                return new ShareTitleHolder(view);
            case 1:
                return new ShareKeyTitleHolder(view);
            case 2:
                return new ShareKeyHolder(view);
            case TYPE_EMPTY:
                return new ShareKeyEmptyHolder(view);
            }
            return new ShareKeyEmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder<BaseShareKey> holder, int position) {
        // The empty row has no item behind it, so it is filled directly with null instead of
        // through the superclass.
        if (holder instanceof ShareKeyEmptyHolder){
            ((ShareKeyEmptyHolder) holder).setData(null,0);
        }else{
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (shareKeys == null || shareKeys.isEmpty()){
            return 1;
        }else{
            return shareKeys.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (shareKeys == null || shareKeys.isEmpty()){
            return TYPE_EMPTY;
        }
        return shareKeys.get(position).getType();
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.share_title;
            case 1:
                return R.layout.share_key_title;
            case 2:
                return R.layout.share_key;
            case TYPE_EMPTY:
                return R.layout.item_share_key_empty;
            }
            return R.layout.item_share_key_empty;
    }
    static class ShareTitleHolder extends BaseHolder<ShareTitle>{
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        ShareTitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ShareTitle title, int pos) {
            mTvTitle.setText(title.getShareTitle());
        }
    }
    static class ShareKeyTitleHolder extends BaseHolder<ShareKeyTitle>{
        @BindView(R.id.tv_door_name)
        TextView mTvDoorName;

        ShareKeyTitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ShareKeyTitle title, int pos) {
            mTvDoorName.setText(title.getShareKeyTitle());
        }
    }
    /**
     * This holder is not static because setData reads the adapter's shareKeys to decide whether to
     * show the divider.
     */
    class ShareKeyHolder extends BaseHolder<ShareKey>{
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_key_name)
        TextView mTvKeyName;
        @BindView(R.id.view_line)
        View mViewLine;

        ShareKeyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ShareKey key, int pos) {
            if (key.isSelected()){
                mIvCheck.setImageResource(R.drawable.ic_check_selected);
            }else{
                mIvCheck.setImageResource(R.drawable.ic_check_normal);
            }
            mTvKeyName.setText(key.getKey().getName());
            // The divider shows only when the next item is another key. For example, with types
            // [0, 1, 2, 2, 1, 2], the key at index 2 shows it, the key at index 3 hides it before
            // the header, and the key at index 5 hides it as the last item.
            if (pos == shareKeys.size()-1){
                mViewLine.setVisibility(View.GONE);
            }else{
                BaseShareKey baseShareKey = shareKeys.get(pos+1);
                if (baseShareKey.getType() == 2){
                    mViewLine.setVisibility(View.VISIBLE);
                }else{
                    mViewLine.setVisibility(View.GONE);
                }
            }
        }
    }
    static class ShareKeyEmptyHolder extends BaseHolder{

        private TextView contentText;

        ShareKeyEmptyHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void setData(Object o, int pos) {
            // Ignores its arguments and rebuilds the message from the stored community name each
            // time it is bound.
            contentText.setText("亲爱的"+ CommunityPrefs.getCommunityName()+"住户，您的小区正在积极安装门禁，请耐心等候...");
        }
    }
}
