/*
 * Makes a horizontal ViewPager page vertically. Touch axes are swapped before the pager's own
 * handling, and a page transformer moves each page along y instead of x.
 */
package com.evlerio.lkkm.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, this::transformPage);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void transformPage(View page, float position) {
        // 抵消横向滑动，改为纵向
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is scaled into the other's range, so a vertical swipe reads as a horizontal
        // one, and applying the swap twice gives back the original point.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapped back so that, when the pager does not intercept, children get the real
        // coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
