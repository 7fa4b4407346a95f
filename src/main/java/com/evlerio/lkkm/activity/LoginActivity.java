/*
 * Phone and SMS code login: one button asks the presenter to send a code, and the other logs in
 * with phone and code. Replies return through handleMessage tagged by MSG_CAPTCHA or MSG_LOGIN. A
 * successful login stores the token in TokenStore, where other screens read it for their requests,
 * and closes the page.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.LogInResponse;
import com.evlerio.lkkm.presenters.LogInPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;

import me.jessyan.art.utils.ArtUtils;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 手机号 + 短信验证码登录
 */
public class LoginActivity extends BaseActivity<LogInPresenter> implements IView {
    private static final int MSG_LOGIN = 0;
    private static final int MSG_CAPTCHA = 1;
    private EditText mEtPhone;
    private EditText mEtCode;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Nullable
    @Override
    public LogInPresenter createPresenter() {
        return new LogInPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        // Sends only the trimmed mobile number, read at click time, so an empty number is sent as
        // it is.
        findViewById(R.id.tv_get_code).setOnClickListener(v -> mPresenter.getCaptcha(Message.obtain(this, MSG_CAPTCHA,
                new AppCommonUtils().putParam("mobile", mEtPhone.getText().toString().trim()).getParams())));
        // Both inputs are trimmed; the map holds the mobile and captcha keys.
        findViewById(R.id.tv_login).setOnClickListener(v -> mPresenter.login(Message.obtain(this, MSG_LOGIN,
                new AppCommonUtils().putParam("mobile", mEtPhone.getText().toString().trim())
                        .putParam("captcha", mEtCode.getText().toString().trim()).getParams())));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // A captcha reply only shows a toast; the user types the code.
        if (message.what == MSG_CAPTCHA) {
            ToastUtils.showShort("验证码已发送");
        } else if (message.what == MSG_LOGIN) {
            // For this tag obj must be a LogInResponse; its token replaces any stored one.
            TokenStore.setToken(((LogInResponse) message.obj).getData().getToken());
            finish();
        }
    }
}
