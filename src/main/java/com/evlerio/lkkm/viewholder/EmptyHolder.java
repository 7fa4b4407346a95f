/*
 * Shows an empty-state row, using a DeviceInfo item to carry the icon and the message.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;

import me.jessyan.art.base.BaseHolder;

import mvp.model.DeviceInfo;

public class EmptyHolder extends BaseHolder {
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_content)
    TextView mTvEmptyContent;

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object o, int position) {
        // The item must be a DeviceInfo, or the cast throws ClassCastException. Its count is used
        // as a drawable resource id and its name as the message text.
        DeviceInfo info = (DeviceInfo) o;
        mIvEmptyIcon.setImageResource(info.getCount());
        mTvEmptyContent.setText(info.getName());
    }
}
