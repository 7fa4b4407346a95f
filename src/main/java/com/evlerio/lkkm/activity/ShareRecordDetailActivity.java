/*
 * Shows the details of one share record. The header fields come from the launching Intent, and the
 * list of detail rows is fetched through MainPresenter and handed back to handleMessage. initData
 * fills the header, sets up the list and checks share_id. It then sends the first request and
 * makes the refresh button repeat it. The Message's what picks the branch: TYPE_SUCCESS reveals
 * the content and appends rows, while TYPE_ERROR shows the network-error view.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.ShareDetailAdapter;
import com.evlerio.lkkm.model.entity.response.ShareDetailResponse;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.DividerDecoration;

import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 分享记录详情
 */

public class ShareRecordDetailActivity extends BaseActivity implements IView {

    /**
     * This is the what-code attached to each detail request, and handleMessage treats the same
     * value as the success branch.
     */
    private static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;

    @BindView(R.id.tv_sharer)
    TextView mTvSharer;
    @BindView(R.id.tv_share_time)
    TextView mTvShareTime;
    @BindView(R.id.tv_share_channel)
    TextView mTvShareChannel;
    @BindView(R.id.tv_community)
    TextView mTvCommunity;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_network_error)
    View mViewNetworkError;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.ll_content)
    LinearLayoutCompat mLLContent;

    /**
     * The adapter below is built on this exact list. It must be changed in place and never
     * reassigned, or the adapter keeps rendering the old list.
     */
    private List<ShareDetailResponse.DataBean> mDetailList = new ArrayList<>();
    private ShareDetailAdapter mAdapter = new ShareDetailAdapter(mDetailList);

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_share_record_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvCommunity.setText(getIntent().getStringExtra("area_name"));
        mTvSharer.setText(getIntent().getStringExtra("share_phone"));
        mTvShareTime.setText(getIntent().getStringExtra("share_time"));
        mTvShareChannel.setText(getIntent().getStringExtra("share_channel"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration decoration = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);

        // A missing share_id reads as 0 and is treated as invalid. The method then returns before
        // any request is sent and before the refresh button gets its listener.
        long shareId = getIntent().getLongExtra("share_id", 0);
        if (shareId == 0) {
            showMessage("参数错误");
            return;
        }

        // The first load passes no view, and the refresh listener reissues the same request with
        // the tapped view.
        requestDetail(shareId, null);
        // 点击刷新
        mTvRefresh.setOnClickListener(view -> requestDetail(shareId, view));
    }

    private void requestDetail(long shareId, View view) {
        // The presenter receives the share id and then the current session token, packed in this
        // order into the Message's obj.
        Object[] params = {shareId, TokenStore.getToken()};
        ((MainPresenter) mPresenter).getShareDetail(Message.obtain(this, TYPE_SUCCESS, params));
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return obtainPresenter();
    }

    @Nullable
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The text is logged before it is shown as a short toast.
        ToastLogger.log(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case TYPE_SUCCESS: {
                // The error overlay is hidden first, so a successful retry after a failure brings
                // the content back.
                mViewNetworkError.setVisibility(View.GONE);
                mLLContent.setVisibility(View.VISIBLE);
                // This is an unchecked cast, because the success obj is expected to be the row
                // list. The rows are appended without clearing, so each reply adds to the rows
                // already shown.
                List<ShareDetailResponse.DataBean> data = (List<ShareDetailResponse.DataBean>) message.obj;
                mDetailList.addAll(data);
                mAdapter.notifyDataSetChanged();
                break;
            }
            case TYPE_ERROR:
                // Only the error overlay is shown here, and the content layout keeps whatever
                // visibility it already had.
                mViewNetworkError.setVisibility(View.VISIBLE);
                break;
        }
    }
}
