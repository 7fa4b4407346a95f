/*
 * Shrinks ViewPager pages as they move away from the centre.
 */
package com.evlerio.lkkm.wiget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 钥匙翻页：两侧的页缩小
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        // The scale drops by 0.2 per page of offset and stops at 0.8: position 0 gives 1, 0.5
        // gives 0.9, and 1 or more gives 0.8.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
