/*
 * Loads the doors the current community (read from CommunityPrefs) lets the user share. It lays
 * them out in one adapter list as a community title, section headers and selectable door rows, and
 * each tap toggles a door. A share button first asks SQTimeActivity for an expiry. When that
 * returns, the selected doors become a JSON lock list that either goes to SmsShareActivity or is
 * posted through the presenter, whose reply path is handed to AppCommonUtils.shareMiniProgram. The
 * title bar's right button lists past shares, and a 301 event on the bus closes the page.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.adapter.ShareKeyAdapter;
import com.evlerio.lkkm.bean.MessageEvent;
import com.evlerio.lkkm.common.StatusCodes;
import com.evlerio.lkkm.model.entity.BaseShareKey;
import com.evlerio.lkkm.model.entity.ShareKey;
import com.evlerio.lkkm.model.entity.ShareKeyTitle;
import com.evlerio.lkkm.model.entity.ShareTitle;
import com.evlerio.lkkm.model.entity.request.ShareDataBody;
import com.evlerio.lkkm.model.entity.response.ShareDataResponse;
import com.evlerio.lkkm.model.entity.response.ShareDoorsResponse;
import com.evlerio.lkkm.model.entity.response.ShareRecordResponse;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import com.google.gson.Gson;

import me.jessyan.art.utils.ArtUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共享钥匙：选择要分享的门和有效期，再通过短信或微信分享；标题栏右侧进入分享记录
 */
public class ShareKeyActivity extends BaseActivity<MainPresenter> implements IView {
    /**
     * Tags echoed back by the presenter; handleMessage branches on them, and tags 1 and 3 show the
     * same error toast.
     */
    private static final int MSG_SHARE_DOORS = 0;
    private static final int MSG_SHARE_ERROR = 1;
    private static final int MSG_NETWORK_ERROR = 3;
    private static final int MSG_WX_SHARE = 4;
    private static final int MSG_SHARE_RECORDS = 5;
    /**
     * Used both as the request code and as the result code SQTimeActivity must return.
     */
    private static final int REQUEST_SQ_TIME = 2000;
    /**
     * Remembers the chosen channel while the expiry screen is open, because onActivityResult needs
     * it again.
     */
    private boolean mShareToWx;
    private List<BaseShareKey> mShareKeys = new ArrayList<>();
    /**
     * The adapter is built over mShareKeys itself, so the list is changed in place and then
     * notified.
     */
    private ShareKeyAdapter mAdapter = new ShareKeyAdapter(mShareKeys);

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_share_key;
    }

    @Nullable
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the subscriber below acts only on
        // CODE_301.
        EventBusManager.register(this);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, viewType, data, position) -> onKeyClick(data));
        findViewById(R.id.tv_sms_share).setOnClickListener(v -> onShareClick(false));
        findViewById(R.id.tv_wx_share).setOnClickListener(v -> onShareClick(true));
        View title = findViewById(R.id.title_layout);
        ((TextView) title.findViewById(R.id.tv_title_text)).setText("共享钥匙");
        title.findViewById(R.id.img_title_left).setOnClickListener(v -> finish());
        TextView records = title.findViewById(R.id.tv_title_right);
        records.setText("分享记录");
        records.setVisibility(View.VISIBLE);
        // Records are fetched on every tap, with the same community parameters as the door list.
        records.setOnClickListener(v -> mPresenter.getShareRecordList(Message.obtain(this, MSG_SHARE_RECORDS, communityParams())));

        mPresenter.getShareDoors(Message.obtain(this, MSG_SHARE_DOORS, communityParams()));
    }

    /**
     * Always sends the token and community id, and sends community_unit_id only when the stored
     * community type is 2.
     */
    private Map<String, String> communityParams() {
        AppCommonUtils params = new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("community_id", CommunityPrefs.getCommunityId());
        if (CommunityPrefs.getCommunityType() == 2) {
            params.putParam("community_unit_id", CommunityPrefs.getCommunityUnitId());
        }
        return params.getParams();
    }

    /**
     * A null or empty section adds nothing, not even its header; otherwise it adds a type-1 header
     * and then one type-2 row per lock. Types 0, 1 and 2 mark the community title, the headers and
     * the door rows.
     */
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
        // The title and headers ignore taps; only door rows flip their selection.
        if (data instanceof ShareKey) {
            ((ShareKey) data).setSelected(!((ShareKey) data).isSelected());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中的门及有效期（"0" 长期有效），即分享数据的 lock_list
     */
    private List<Map<String, Object>> selectedKeys(String sqTime) {
        // Every selected door gets the same expiry; with doors 5 and 8 selected and sqTime t the
        // result is [{lock_id 5, expired_time t}, {lock_id 8, expired_time t}].
        List<Map<String, Object>> keys = new ArrayList<>();
        for (BaseShareKey shareKey : mShareKeys) {
            if (shareKey instanceof ShareKey && ((ShareKey) shareKey).isSelected()) {
                Map<String, Object> key = new HashMap<>();
                key.put("lock_id", ((ShareKey) shareKey).getKey().getId());
                key.put("expired_time", sqTime);
                keys.add(key);
            }
        }
        return keys;
    }

    private void onShareClick(boolean toWx) {
        // Called with null only to test whether anything is selected.
        if (selectedKeys(null).isEmpty()) {
            ToastUtils.showShort("请选择要分享的门");
            return;
        }
        mShareToWx = toWx;
        startActivityForResult(new Intent(this, SQTimeActivity.class), REQUEST_SQ_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both be 2000 and data must be present; a
        // cancelled expiry screen does nothing.
        if (requestCode != REQUEST_SQ_TIME || resultCode != REQUEST_SQ_TIME || data == null) {
            return;
        }
        // The lock list is built now with the returned sq_time and serialised to a JSON string,
        // the form both channels take.
        String keys = new Gson().toJson(selectedKeys(data.getStringExtra("sq_time")));
        if (!mShareToWx) {
            Intent intent = new Intent(this, SmsShareActivity.class);
            intent.putExtra("keys", keys);
            intent.putExtra("name", CommunityPrefs.getCommunityName());
            startActivity(intent);
            return;
        }
        // Mini-program path: type 1, with the same community fields as communityParams, including
        // the unit id only for community type 2.
        ShareDataBody body = new ShareDataBody();
        body.setToken(TokenStore.getToken());
        body.setLock_list(keys);
        body.setType(1);
        body.setName(CommunityPrefs.getCommunityName());
        body.setCommunity_id(CommunityPrefs.getCommunityId());
        if (CommunityPrefs.getCommunityType() == 2) {
            body.setCommunity_unit_id(CommunityPrefs.getCommunityUnitId());
        }
        mPresenter.getShareData(Message.obtain(this, MSG_WX_SHARE, body));
    }

    private void showRecords(List<ShareRecordResponse.DataBean> records) {
        if (records.isEmpty()) {
            ToastUtils.showShort("暂无分享记录");
            return;
        }
        String[] items = new String[records.size()];
        for (int i = 0; i < items.length; i++) {
            // Each row shows creation time, share type and mobile joined by two spaces; which
            // indexes records in the same order.
            items[i] = records.get(i).getCreated_at() + "  " + records.get(i).getShare_type() + "  " + records.get(i).getMobile();
        }
        new AlertDialog.Builder(this).setTitle("分享记录").setItems(items, (dialog, which) -> {
            ShareRecordResponse.DataBean record = records.get(which);
            Intent intent = new Intent(this, ShareRecordDetailActivity.class);
            intent.putExtra("share_id", record.getId());
            intent.putExtra("area_name", record.getCommunity_name());
            intent.putExtra("share_phone", record.getMobile());
            intent.putExtra("share_time", record.getCreated_at());
            intent.putExtra("share_channel", record.getShare_type());
            startActivity(intent);
        }).show();
    }

    /**
     * 短信分享完成后关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(MessageEvent event) {
        // Any other event code is ignored.
        if (event.getCode() == StatusCodes.Code.CODE_301) {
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
            // Each door reply rebuilds the list from scratch: the community gate section first,
            // then the unit door section.
            mShareKeys.clear();
            addKeys("小区大门", doors.getCommunity_locks());
            addKeys("单元门", doors.getCommunity_unit_locks());
            // The community title goes in at index 0 only when some door exists; two gate locks
            // and no unit locks give title, header, door, door.
            if (!mShareKeys.isEmpty()) {
                ShareTitle shareTitle = new ShareTitle();
                shareTitle.setType(0);
                shareTitle.setShareTitle(CommunityPrefs.getCommunityName());
                mShareKeys.add(0, shareTitle);
            }
            mAdapter.notifyDataSetChanged();
        } else if (message.what == MSG_WX_SHARE) {
            // obj carries a path that is passed to the share helper unchanged.
            AppCommonUtils.shareMiniProgram(this, ((ShareDataResponse.DataBean) message.obj).getPath());
        } else if (message.what == MSG_SHARE_RECORDS) {
            showRecords((List<ShareRecordResponse.DataBean>) message.obj);
        } else if (message.what == MSG_NETWORK_ERROR || message.what == MSG_SHARE_ERROR) {
            ToastUtils.showShort("网络错误，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, before the base class destroys the presenter.
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
