/*
 * Registers a card number and then confirms the issue in two posts: first to the store URL with
 * the request fields, then to the callback URL with the same map. After that the page returns
 * IC_TYPE 1 with result code 192. getStoreUrl, getStoreParams, onStored and onIssued are the hooks
 * that subclasses replace. AddICActivity swaps the URL, drops the request fields and skips the
 * callback.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;

import java.util.Map;

import me.jessyan.art.mvp.IPresenter;

import network.ApiUrls;
import network.HttpHelper;

/**
 * 制作IC卡：为通过审核的申请（AppCommonUtils.icCardApplyId 为申请 id）按使用范围登记卡号，写卡后回调发卡，返回 IC_TYPE 1
 */
public class MakeICActivity extends BaseActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_make_ic;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmClick());
    }

    protected String getStoreUrl() {
        return ApiUrls.IC_CARD_STORE_URL;
    }

    /**
     * The apply id is read from the static AppCommonUtils.icCardApplyId, so it must be set by the
     * time confirm is pressed; the other fields come from intent extras.
     */
    protected AppCommonUtils getStoreParams() {
        return new AppCommonUtils()
                .putParam("ic_card_apply_id", AppCommonUtils.icCardApplyId)
                .putParam("user_id", getIntent().getStringExtra("user_id"))
                .putParam("community_lock_list", getIntent().getStringExtra("community_lock_list"))
                .putParam("community_unit_lock_list", getIntent().getStringExtra("community_unit_lock_list"));
    }

    private void onConfirmClick() {
        String cardNumber = ((EditText) findViewById(R.id.et_ic_number)).getText().toString().trim();
        // An empty or all-space card number stops here, before any request.
        if (cardNumber.isEmpty()) {
            ToastUtils.showShort("请输入IC卡号");
            return;
        }
        Map<String, String> params = getStoreParams()
                .putParam("token", TokenStore.getToken())
                .putParam("community_id", CommunityPrefs.getCommunityId())
                .putParam("ic_card_number", cardNumber)
                .getParams();
        // The same map goes to both posts, so the callback also carries the card number and
        // community.
        post(getStoreUrl(), params, () -> onStored(params));
    }

    /**
     * 卡已登记：回调写卡结果，发卡完成
     */
    protected void onStored(Map<String, String> params) {
        post(ApiUrls.IC_CARD_STORE_CALLBACK_URL, params, this::onIssued);
    }

    protected void onIssued() {
        ToastUtils.showShort("IC卡添加成功");
        setResult(192, new Intent().putExtra("IC_TYPE", 1));
        finish();
    }

    /**
     * next runs only on success; on failure nothing further happens and the page stays open.
     */
    private void post(String url, Map<String, String> params, Runnable next) {
        HttpHelper.post(null, url, params, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(Object response, String url) {
                next.run();
            }

            @Override
            public void onFailure(String error, String url) {
            }
        });
    }
}
