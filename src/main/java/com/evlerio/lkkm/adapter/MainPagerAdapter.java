/*
 * Backs a three-page pager with fragment instances the caller creates: home at 0, block at 1 and
 * user at 2. getCount fixes the page count at three, so the pager only asks getItem for positions
 * 0 to 2, and the null returned for any other position is not reached through it.
 */
package com.evlerio.lkkm.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlerio.lkkm.fragment.BlockFragment;
import com.evlerio.lkkm.fragment.HomeFragment;
import com.evlerio.lkkm.fragment.UserFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    HomeFragment homeFragment;
    BlockFragment blockFragment;
    UserFragment userFragment;
    public MainPagerAdapter(FragmentManager fm, HomeFragment homeFragment, BlockFragment blockFragment, UserFragment userFragment) {
        super(fm);
        this.homeFragment = homeFragment;
        this.blockFragment = blockFragment;
        this.userFragment = userFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = homeFragment;
                break;
            case 1:
                fragment = blockFragment;
                break;
            case 2:
                fragment = userFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // FragmentPagerAdapter's own destroyItem detaches the fragment rather than removing it, so
        // the same instance can be reattached when the page comes back.
        super.destroyItem(container, position, object);
    }
}
