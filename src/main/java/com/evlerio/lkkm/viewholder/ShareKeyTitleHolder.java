/*
 * Shows a section header row in the share-key list, holding the door name text from a
 * ShareKeyTitle item.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.ShareKeyTitle;

import me.jessyan.art.base.BaseHolder;

public class ShareKeyTitleHolder extends BaseHolder<ShareKeyTitle> {
    @BindView(R.id.tv_door_name)
    TextView mTvDoorName;

    public ShareKeyTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ShareKeyTitle item, int position) {
        // The text comes from the item's share key title string.
        mTvDoorName.setText(item.getShareKeyTitle());
    }
}
