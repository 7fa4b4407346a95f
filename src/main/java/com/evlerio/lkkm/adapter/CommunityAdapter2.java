/*
 * Shows community search results in a list. Every row inflates item_search_community and is bound
 * by a SearchCommunityHolder, and DefaultAdapter holds the row data passed to the constructor.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.CommunityResponse;
import com.evlerio.lkkm.viewholder.SearchCommunityHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 搜索小区的结果
 */
public class CommunityAdapter2 extends DefaultAdapter<CommunityResponse.DataBean> {

    public CommunityAdapter2(List<CommunityResponse.DataBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is used for every view type; getHolder also ignores viewType.
        return R.layout.item_search_community;
    }

    @Override
    public BaseHolder<CommunityResponse.DataBean> getHolder(View itemView, int viewType) {
        return new SearchCommunityHolder(itemView);
    }
}
