/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view for a position to
 * the container and returns that same view as the page key, isViewFromObject matches by identity,
 * and destroyItem removes the view again. Taps on a page are logged and passed by position to an
 * optional ViewPagerItemClickListener.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.orhanobut.logger.Logger;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    private ViewPagerItemClickListener itemClickListener;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view that still has a parent cannot be added, so destroyItem's removal is what lets
        // the same page be instantiated again.
        container.addView(view);
        view.setOnClickListener(v -> {
            handleItemClick(position, v);
        });
        return view;
    }

    private void handleItemClick(int position, View v) {
        Logger.d("on item click ----> " + position + ", listener ---> " + itemClickListener);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }


    public void setOnItemClickListener(ViewPagerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ViewPagerItemClickListener{
        void onItemClick(int pos);
    }
}
