/*
 * Shows one shareable key row: a check icon that follows the item's selection state, and the key's
 * name.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.ShareKey;

import me.jessyan.art.base.BaseHolder;

public class ShareKeyHolder extends BaseHolder<ShareKey> {
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.tv_key_name)
    TextView mTvKeyName;

    public ShareKeyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ShareKey item, int position) {
        // Both states set an image, so a recycled row never keeps the previous item's icon.
        if (item.isSelected()) {
            mIvCheck.setImageResource(R.drawable.ic_check_selected);
        } else {
            mIvCheck.setImageResource(R.drawable.ic_check_normal);
        }
        // The item must carry a non-null key, or this throws NullPointerException.
        mTvKeyName.setText(item.getKey().getName());
    }
}
