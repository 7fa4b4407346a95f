/*
 * Binds the stored WeChat open id to a phone number. It reuses the login layout with the button
 * relabelled, requests an SMS code for the typed number, then posts the open id, number and code.
 * On success it stores the returned token and closes. AppCommonUtils.wxOpenId must hold the open
 * id before the bind button is pressed, because it is read when the click happens.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.LoginBean;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.mvp.IPresenter;

import network.ApiUrls;
import network.HttpHelper;

/**
 * 微信账号未绑定时，用手机号 + 验证码绑定（AppCommonUtils.wxOpenId）
 */
public class WxBandActivity extends BaseActivity {
    /**
     * Both inputs are read when each click happens, so every request carries the text typed at
     * that moment.
     */
    private EditText mEtPhone;
    private EditText mEtCode;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        // There is no presenter; both requests go straight through HttpHelper.
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.tv_login)).setText("绑定");
        // On success a toast confirms that the code was sent; the response body is not read.
        findViewById(R.id.tv_get_code).setOnClickListener(v -> HttpHelper.get(null, ApiUrls.CAPTCHA_URL,
                new AppCommonUtils().putParam("mobile", mEtPhone.getText().toString().trim()).getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, String url) {
                        ToastUtils.showShort("验证码已发送");
                    }

                    @Override
                    public void onFailure(String error, String url) {
                    }
                }));
        // Sends the stored open id together with the trimmed phone and code; the reply is parsed
        // as LoginBean.
        findViewById(R.id.tv_login).setOnClickListener(v -> HttpHelper.post(LoginBean.class, ApiUrls.BIND_WECHAT_URL,
                new AppCommonUtils().putParam("open_id", AppCommonUtils.wxOpenId)
                        .putParam("mobile", mEtPhone.getText().toString().trim())
                        .putParam("captcha", mEtCode.getText().toString().trim()).getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, String url) {
                        // The cast relies on LoginBean.class having been passed to post. The token
                        // is saved through TokenStore, the same store that BlockFragment reads for
                        // its requests.
                        TokenStore.setToken(((LoginBean) response).getData().getToken());
                        // Closing returns the user to whichever screen started the bind.
                        finish();
                    }

                    @Override
                    public void onFailure(String error, String url) {
                    }
                }));
    }
}
