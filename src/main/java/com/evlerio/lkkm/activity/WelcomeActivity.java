/*
 * Decides what the app shows at launch. On the first run it sets the stored first-open flag to
 * false and shows a three-page swipeable welcome pager. On later runs it opens MainActivity
 * straight away and closes itself. Only the third WelcomeFragment is created with true as its
 * second argument.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.FragmentListPagerAdapter;
import com.evlerio.lkkm.common.PreferenceKeys;
import com.evlerio.lkkm.fragment.WelcomeFragment;

import java.util.Arrays;

/**
 * 启动页：初次打开时显示引导页（最后一页可跳过），以后直接进入主页面
 */
public class WelcomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true when it is absent, so a fresh install falls through to the
        // welcome pages.
        if (!SPUtils.getInstance().getBoolean(PreferenceKeys.FIRST_OPEN_KEY, true)) {
            startActivity(new Intent(this, MainActivity.class));
            // finish() takes this activity off the back stack, so Back on the main page does not
            // come back here; the return skips building the pager.
            finish();
            return;
        }
        // The flag is cleared before any page is shown, so the welcome pages appear only once even
        // if the user leaves partway through.
        SPUtils.getInstance().put(PreferenceKeys.FIRST_OPEN_KEY, false);
        ViewPager pager = new ViewPager(this);
        // A ViewPager built in code has no id, so it is given one here for the fragments that the
        // pager adapter attaches to it.
        pager.setId(R.id.welcome_pager);
        setContentView(pager);
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), Arrays.<Fragment>asList(
                WelcomeFragment.newInstance(R.mipmap.welcome_1, false),
                WelcomeFragment.newInstance(R.mipmap.welcome_2, false),
                WelcomeFragment.newInstance(R.mipmap.welcome_3, true))));
    }
}
