/*
 * Shows the user's keys in an expandable list, reusing the IC-card screen layout and relabelling
 * it for keys. initData sends a MainPresenter getMyKey request tagged MSG_LOAD with the token.
 * handleMessage fills the list on MSG_LOAD and shows the network-error view on -1. The right-hand
 * title opens MyICActivity, the apply frame opens ApplyKeyActivity, and the refresh text repeats
 * the request.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.KeyAdapter;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.utils.ArtUtils;

import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class MyKeyActivity extends BaseActivity implements IView {
    private static final int MSG_LOAD = 0;

    @BindView(R.id.expand_lv)
    ExpandableListView mExpandableListView;
    @BindView(R.id.fl_apply)
    FrameLayout mFlApply;
    @BindView(R.id.view_network_error)
    View mViewNetworkError;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_title_right)
    TextView mTvMenu;
    @BindView(R.id.tv_apply_title)
    TextView mTvApplyTitle;
    private KeyAdapter keyAdapter;


    @Nullable
    @Override
    public IPresenter createPresenter() {
        return obtainPresenter();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        // Same layout as MyICActivity; initData changes the texts that differ for keys.
        return R.layout.activity_myic;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title-right view is shown only on this screen and links across to the IC card list.
        mTvMenu.setText("我的IC卡");
        mTvMenu.setVisibility(View.VISIBLE);
        mTvMenu.setOnClickListener(this::onMenuClick);
        mFlApply.setOnClickListener(this::onApplyClick);
        mTvApplyTitle.setText("申请钥匙");
        mTvRefresh.setOnClickListener(this::onRefreshClick);
        ((MainPresenter) mPresenter).getMyKey(Message.obtain(this, MSG_LOAD, TokenStore.getToken()));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null, false);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        // Custom empty-state text that invites the user to apply for a key.
        tvContent.setText("您暂无钥匙，快去申请钥匙吧～");
        ((ViewGroup) mExpandableListView.getParent()).addView(emptyView);
        mExpandableListView.setEmptyView(emptyView);
    }

    private void onMenuClick(View v) {
        startActivity(new Intent(this, MyICActivity.class));
    }

    private void onApplyClick(View v) {
        startActivity(new Intent(this, ApplyKeyActivity.class));
    }

    private void onRefreshClick(View v) {
        ((MainPresenter) mPresenter).getMyKey(Message.obtain(this, MSG_LOAD, TokenStore.getToken()));
    }

    @Nullable
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override

    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // MSG_LOAD builds a new KeyAdapter from the raw List in obj; -1 shows the error view and
        // keeps the previous adapter.
        switch (message.what) {
            case MSG_LOAD:
                mViewNetworkError.setVisibility(View.GONE);
                List dataList = (List) message.obj;
                keyAdapter = new KeyAdapter(dataList);
                mExpandableListView.setAdapter(keyAdapter);
                break;
            case -1:
                mViewNetworkError.setVisibility(View.VISIBLE);
                break;
        }

    }

}
