package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.MainPagerAdapter;
import com.evlerio.lkkm.common.BLEService;
import com.evlerio.lkkm.fragment.BlockFragment;
import com.evlerio.lkkm.fragment.HomeFragment;
import com.evlerio.lkkm.fragment.UserFragment;
import com.evlerio.lkkm.model.entity.response.NewNoticeCountResponse;
import com.evlerio.lkkm.model.entity.response.VersionResponse;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;

import me.jessyan.art.utils.ArtUtils;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 主页面：首页、小区、我的 三页
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IView {
    /**
     * Only MSG_NEW_NOTICE and MSG_CHECK_VERSION replies are acted on in handleMessage.
     */
    private static final int MSG_REPORT_VERSION = 0;
    private static final int MSG_CHECK_VERSION = 1;
    private static final int MSG_NEW_NOTICE = 2;
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_block, R.id.tv_tab_user};
    private ViewPager mViewPager;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Nullable
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.main_viewpager);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), new HomeFragment(), new BlockFragment(), new UserFragment()));
        // A limit of 2 keeps all three pages alive whichever one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied per iteration so each click listener keeps its own tab index.
            int position = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> mViewPager.setCurrentItem(position));
        }
        // onPageSelected does not fire for the first page, so the first tab is highlighted here.
        selectTab(0);
        // 蓝牙开门服务
        startService(new Intent(this, BLEService.class));
        mPresenter.reportVersion(Message.obtain(this, MSG_REPORT_VERSION));
        mPresenter.checkVersion(Message.obtain(this, MSG_CHECK_VERSION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未读的服务、系统通知数显示在“我的”上
        mPresenter.getNewNoticeCount(Message.obtain(this, MSG_NEW_NOTICE));
    }

    private void selectTab(int position) {
        // Selected tab text is 0xffffa839, the others 0xff9c9c9c, both opaque ARGB.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == position ? 0xffffa839 : 0xff9c9c9c);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what == MSG_NEW_NOTICE) {
            NewNoticeCountResponse.DataBean count = ((NewNoticeCountResponse) message.obj).getData();
            // Service and system counts are summed: 2 and 3 show "我的(5)"; 0 shows plain "我的".
            int unread = count.getService() + count.getSystem();
            ((TextView) findViewById(R.id.tv_tab_user)).setText(unread > 0 ? "我的(" + unread + ")" : "我的");
        }
        if (message.what == MSG_CHECK_VERSION) {
            VersionResponse.DataBean version = ((VersionResponse) message.obj).getData();
            // Any difference from the installed version name prompts an update, including a server
            // version older than the app.
            if (!TextUtils.equals(AppUtils.getAppVersionName(), version.getVersion())) {
                new AppCommonUtils().showVersionUpdate(version, this);
            }
        }
    }
}
