/*
 * Pages through a caller-supplied list of fragments with FragmentStatePagerAdapter. It keeps the
 * FragmentManager so that notifyDataSetChanged can also clear the list that manager returns from
 * getFragments.
 */
package com.evlerio.lkkm.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the first fragment; for example, position 4 of a
        // three-item list returns index 0. An empty list still throws IndexOutOfBoundsException.
        return position<fragments.size() ? fragments.get(position):fragments.get(0);
    }

    private FragmentManager fragmentManager;

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        fragmentManager.getFragments().clear();
    }
}
