/*
 * Wraps RecyclerView's DividerItemDecoration; the second constructor swaps the default divider for
 * the given drawable, and setDrawable rejects a null drawable.
 */
package com.evlerio.lkkm.wiget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerDecoration(Context context, int orientation, Drawable drawable) {
        super(context, orientation);
        setDrawable(drawable);
    }
}
