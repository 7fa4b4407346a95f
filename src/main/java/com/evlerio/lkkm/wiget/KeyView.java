/*
 * Shows the door key on the home page as an image picked from its enabled and selected states, and
 * draws a fixed label centred over it. setEnabled and setSelected are overridden so each change
 * picks the image again.
 */
package com.evlerio.lkkm.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.evlerio.lkkm.R;

/**
 * 首页钥匙：按可用/选中状态显示图标，图标上写“开门”
 */
public class KeyView extends ImageView {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KeyView(Context context) {
        super(context);
        // scaledDensity makes the size 20sp, so it follows the user's font scale.
        wordPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 20);
        wordPaint.setTextAlign(Paint.Align.CENTER);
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline sits half the text size below the centre, which roughly centres the glyphs:
        // a 200px view with 60px text draws at y 130.
        canvas.drawText("开门", getWidth() / 2f, (getHeight() + wordPaint.getTextSize()) / 2f, wordPaint);
    }

    private void updateIcon() {
        // Disabled takes priority, so a disabled key shows the disabled image even while selected.
        if (!isEnabled()) {
            setImageResource(R.mipmap.home_icon_disablex);
        } else if (isSelected()) {
            setImageResource(R.mipmap.home_icon_open_the_door_selx);
        } else {
            setImageResource(R.mipmap.home_icon_open_the_door_norrrrx);
        }
    }
}
