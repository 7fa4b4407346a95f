/*
 * Binds ApplyConfigResponse.DataBean items into a list: DefaultAdapter inflates
 * item_apply_key_config for every row and ApplyKeyConfigViewHolder fills it.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.ApplyConfigResponse;
import com.evlerio.lkkm.viewholder.ApplyKeyConfigViewHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class ApplyConfigAdapter extends DefaultAdapter<ApplyConfigResponse.DataBean> {

     public ApplyConfigAdapter(List<ApplyConfigResponse.DataBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same layout, and getHolder likewise ignores viewType.
        return R.layout.item_apply_key_config;
    }

    @Override
    public BaseHolder<ApplyConfigResponse.DataBean> getHolder(View itemView, int viewType) {
        return new ApplyKeyConfigViewHolder(itemView);
    }


}
