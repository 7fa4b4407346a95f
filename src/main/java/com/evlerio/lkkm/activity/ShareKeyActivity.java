package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.ShareKeyAdapter;
import com.evlerio.lkkm.bean.MessageEvent;
import com.evlerio.lkkm.model.entity.BaseShareKey;
import com.evlerio.lkkm.model.entity.ShareKey;
import com.evlerio.lkkm.model.entity.ShareKeyTitle;
import com.evlerio.lkkm.model.entity.ShareTitle;
import com.evlerio.lkkm.model.entity.response.ShareDoorsResponse;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import component.PresenterFactory;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共享钥匙：选择要分享的门，再通过短信分享
 */
public class ShareKeyActivity extends BaseActivity<MainPresenter> implements IView {
    private static final int MSG_SHARE_DOORS = 0;
    private static final int MSG_NETWORK_ERROR = 3;
    private List<BaseShareKey> mShareKeys = new ArrayList<>();
    private ShareKeyAdapter mAdapter = new ShareKeyAdapter(mShareKeys);

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_share_key;
    }

    @Nullable
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(PresenterFactory.obtainAppComponent(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBusManager.register(this);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, viewType, data, position) -> onKeyClick(data));
        findViewById(R.id.tv_sms_share).setOnClickListener(v -> onSmsShareClick());

        AppCommonUtils params = new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("community_id", CommunityPrefs.getCommunityId());
        if (CommunityPrefs.getCommunityType() == 2) {
            params.putParam("community_unit_id", CommunityPrefs.getCommunityUnitId());
        }
        mPresenter.getShareDoors(Message.obtain(this, MSG_SHARE_DOORS, params.getParams()));
    }

    private void addKeys(String title, List<ShareDoorsResponse.DataBeanX.DataBean> locks) {
        if (locks == null || locks.isEmpty()) {
            return;
        }
        ShareKeyTitle keyTitle = new ShareKeyTitle();
        keyTitle.setType(1);
        keyTitle.setShareKeyTitle(title);
        mShareKeys.add(keyTitle);
        for (ShareDoorsResponse.DataBeanX.DataBean lock : locks) {
            ShareKey shareKey = new ShareKey();
            shareKey.setType(2);
            shareKey.setKey(lock);
            mShareKeys.add(shareKey);
        }
    }

    private void onKeyClick(BaseShareKey data) {
        if (data instanceof ShareKey) {
            ((ShareKey) data).setSelected(!((ShareKey) data).isSelected());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onSmsShareClick() {
        StringBuilder keys = new StringBuilder();
        for (BaseShareKey shareKey : mShareKeys) {
            if (shareKey instanceof ShareKey && ((ShareKey) shareKey).isSelected()) {
                keys.append(((ShareKey) shareKey).getKey().getId()).append(",");
            }
        }
        if (keys.length() == 0) {
            ToastUtils.showShort("请选择要分享的门");
            return;
        }
        Intent intent = new Intent(this, SmsShareActivity.class);
        intent.putExtra("keys", keys.toString());
        intent.putExtra("name", CommunityPrefs.getCommunityName());
        startActivity(intent);
    }

    /**
     * 短信分享完成后关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(MessageEvent event) {
        if (event.getCode() == 301) {
            finish();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what == MSG_SHARE_DOORS) {
            ShareDoorsResponse.DataBeanX doors = (ShareDoorsResponse.DataBeanX) message.obj;
            mShareKeys.clear();
            addKeys("小区大门", doors.getCommunity_locks());
            addKeys("单元门", doors.getCommunity_unit_locks());
            if (!mShareKeys.isEmpty()) {
                ShareTitle shareTitle = new ShareTitle();
                shareTitle.setType(0);
                shareTitle.setShareTitle(CommunityPrefs.getCommunityName());
                mShareKeys.add(0, shareTitle);
            }
            mAdapter.notifyDataSetChanged();
        } else if (message.what == MSG_NETWORK_ERROR) {
            ToastUtils.showShort("网络错误，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
