package com.evlerio.lkkm.wiget;

import android.content.Context;
import android.widget.ImageView;

import com.evlerio.lkkm.R;

/**
 * 首页钥匙：按可用/选中状态显示图标
 */
public class KeyView extends ImageView {

    public KeyView(Context context) {
        super(context);
        updateIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateIcon();
    }

    private void updateIcon() {
        if (!isEnabled()) {
            setImageResource(R.mipmap.home_icon_disablex);
        } else if (isSelected()) {
            setImageResource(R.mipmap.home_icon_open_the_door_selx);
        } else {
            setImageResource(R.mipmap.home_icon_open_the_door_norrrrx);
        }
    }
}
