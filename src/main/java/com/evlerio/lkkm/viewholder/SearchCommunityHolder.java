/*
 * Shows one community search result as a single line of text taken from the item's show name.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;

import me.jessyan.art.base.BaseHolder;

public class SearchCommunityHolder extends BaseHolder<CommunityResponse.DataBean> {
    @BindView(R.id.tv_community)
    TextView mTvCommunity;

    public SearchCommunityHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(CommunityResponse.DataBean item, int position) {
        // A null show name leaves the row's text empty.
        mTvCommunity.setText(item.getShow_name());
    }
}
