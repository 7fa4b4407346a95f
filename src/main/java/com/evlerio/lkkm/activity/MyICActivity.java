/*
 * Shows the user's IC cards in an expandable list loaded through MainPresenter. initData sends a
 * Message tagged MSG_LOAD that carries the token, and the reply comes back into handleMessage.
 * There, MSG_LOAD brings the card list and what == -1 reveals the network-error view. The refresh
 * text repeats the same request, and the apply frame opens ApplyICActivity.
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
import com.evlerio.lkkm.adapter.ICCardAdapter;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;

import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class MyICActivity extends BaseActivity implements IView {
    /**
     * Tag sent with the request and matched against Message.what in handleMessage.
     */
    private static final int MSG_LOAD = 0;

    @BindView(R.id.expand_lv)
    ExpandableListView mExpandableListView;
    @BindView(R.id.fl_apply)
    FrameLayout mFlApply;
    @BindView(R.id.view_network_error)
    View mViewNetworkError;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    private ICCardAdapter icAdapter;

    @Nullable
    @Override
    public IPresenter createPresenter() {

        // The casts to MainPresenter in initData and onRefreshClick rely on this returning a
        // MainPresenter.
        return obtainPresenter();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_myic;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mFlApply.setOnClickListener(this::onApplyClick);
        mTvRefresh.setOnClickListener(this::onRefreshClick);
        ((MainPresenter) mPresenter).getMyIc(Message.obtain(this, MSG_LOAD, TokenStore.getToken()));
        //添加Emptyview
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null, false);
        ((ViewGroup) mExpandableListView.getParent()).addView(emptyView);
        // The empty view is first added to the list's parent because setEmptyView only toggles its
        // visibility and does not attach it; it shows while the adapter is unset or empty.
        mExpandableListView.setEmptyView(emptyView);
    }

    @Nullable
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Each message is both logged and shown as a short toast.
        ToastLogger.log(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what == MSG_LOAD) {
            // A successful load hides any earlier network-error view before showing the data.
            mViewNetworkError.setVisibility(View.GONE);
            // Raw cast: obj must be a List; every load, refreshes included, replaces the adapter
            // with a new one.
            List dataList = (List) message.obj;
            icAdapter = new ICCardAdapter(dataList);
            mExpandableListView.setAdapter(icAdapter);
        } else if (message.what == -1) {
            // On error the previous adapter, if any, stays in place.
            mViewNetworkError.setVisibility(View.VISIBLE);
        }

    }

    private void onApplyClick(View v) {
        startActivity(new Intent(this, ApplyICActivity.class));
    }

    private void onRefreshClick(View v) {
        ((MainPresenter) mPresenter).getMyIc(Message.obtain(this, MSG_LOAD, TokenStore.getToken()));
    }
}
