/*
 * Shows a title row in the share list, with its text taken from a ShareTitle item.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.ShareTitle;

import me.jessyan.art.base.BaseHolder;

public class ShareTitleHolder extends BaseHolder<ShareTitle> {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    public ShareTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ShareTitle item, int position) {
        // A null title leaves the row's text empty.
        mTvTitle.setText(item.getShareTitle());
    }
}
