/*
 * Shares access by SMS. The user types a phone number, the share is registered with the server
 * through MainPresenter, and the message text the server returns opens pre-filled in the device's
 * SMS app. When the SMS app returns RESULT_OK, a finish event is posted on EventBus and the screen
 * closes. A network failure shows an error dialog that a Handler dismisses 1.5 seconds later. Both
 * the handler and the dismiss task hold the activity only weakly, and onDestroy drops pending
 * callbacks.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.MessageEvent;
import com.evlerio.lkkm.common.StatusCodes;
import com.evlerio.lkkm.model.entity.request.ShareDataBody;
import com.evlerio.lkkm.model.entity.response.ShareDataResponse;
import com.evlerio.lkkm.presenters.MainPresenter;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.LoadingDialog;
import com.evlerio.lkkm.wiget.NetworkErrorDialog;

import me.jessyan.art.utils.ArtUtils;

import java.lang.ref.WeakReference;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信分享
 */

public class SmsShareActivity extends BaseActivity implements IView {

    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    private static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;
    // 标识
    private final int mInitialFlag = 0;
    private MyHandler mHandler;
    private NetworkErrorDialog mErrorDialog;
    private String mLockList;
    private String mName;
    private LoadingDialog mLoadingDialog;

    /**
     * This Handler is only used to post the delayed dismiss task and to clear it in onDestroy. It
     * handles no messages of its own.
     */
    static class MyHandler extends Handler {

        private WeakReference<SmsShareActivity> mActivityRef;

        MyHandler(SmsShareActivity activity) {
            this.mActivityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sms;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mHandler = new MyHandler(SmsShareActivity.this);
        // The lock list and the display name come from the "keys" and "name" extras and are copied
        // into every share request.
        mLockList = getIntent().getStringExtra("keys");
        mName = getIntent().getStringExtra("name");
        mTvSend.setOnClickListener(this::onSendClick);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly 11 characters, counted before trimming.
                // For example, ten digits followed by a space enable it, but onSendClick trims
                // that input to 10 and rejects it.
                mTvSend.setEnabled(s.length() == 11);
            }
        });
    }

    private void onSendClick(View view) {
        // A trimmed length of at least 11 is accepted. Anything shorter only shows the "enter a
        // correct phone number" toast and sends nothing.
        if (mEtPhone.getText().toString().trim().length() >= 11) {
            sendShareData(mEtPhone.getText().toString().trim());
        } else {
            ToastUtils.showShort("请输入正确的电话号");
        }
    }

    @Override
    public void showLoading() {
        // A new dialog is created on every call, and hideLoading dismisses only the one most
        // recently created.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessage("正在提交中…");
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending dismiss task so it cannot run after destruction. This relies on
        // initData having created mHandler.
        mHandler.removeCallbacksAndMessages(null);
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

    private void showErrorDialog() {
        mErrorDialog = new NetworkErrorDialog(this);
        mErrorDialog.setMessage("网络错误，请重试");
        mErrorDialog.show();
        // After 1500 ms the task closes the dialog, but only if the activity is still reachable
        // and the dialog is still showing.
        mHandler.postDelayed(new DismissErrorDialogTask(this), 1500);
    }

    public void sendShareData(String mobile) {
        ShareDataBody body = new ShareDataBody();
        body.setToken(TokenStore.getToken());
        body.setLock_list(mLockList);
        body.setMobile(mobile);
        body.setType(2);
        body.setName(mName);
        body.setCommunity_id(CommunityPrefs.getCommunityId());
        // The unit id is added only when the stored community type is 2. Otherwise the request
        // carries just the community id.
        if (CommunityPrefs.getCommunityType() == 2) {  // 小区如果是单位
            body.setCommunity_unit_id(CommunityPrefs.getCommunityUnitId());
        }
        ((MainPresenter) mPresenter).getShareData(Message.obtain(this, mInitialFlag, body));
    }

    public void sendSms(String sms_content) {
        // ACTION_SENDTO with an smsto: URI addresses an SMS app to the trimmed number, and the
        // sms_body extra pre-fills the server's text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mEtPhone.getText().toString().trim()));
        intent.putExtra("sms_body", sms_content);
        startActivityForResult(intent, mInitialFlag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. Any other result code or request code leaves the screen open
        // and posts nothing.
        if (resultCode == RESULT_OK && requestCode == mInitialFlag) {
            // The CODE_301 "finish" event is posted before finish() closes this screen.
            EventBus.getDefault().post(new MessageEvent(StatusCodes.Code.CODE_301, "finish"));
            finish();
        }
    }

    // 提示信息
    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case TYPE_SUCCESS:
                // The success obj is expected to be a ShareDataResponse.DataBean, and its
                // getMessageX text becomes the SMS body.
                ShareDataResponse.DataBean response = (ShareDataResponse.DataBean) message.obj;
                sendSms(response.getMessageX());
                break;
            case TYPE_ERROR:
                showErrorDialog();
                break;
        }
    }

    /**
     * The task is static and holds a weak reference, so a pending post does not keep a destroyed
     * activity reachable.
     */
    static class DismissErrorDialogTask implements Runnable {

        private WeakReference<SmsShareActivity> mActivityRef;

        DismissErrorDialogTask(SmsShareActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // get() returns null once the activity has been collected, and in that case nothing is
            // done.
            if (mActivityRef.get() != null) {
                SmsShareActivity activity = mActivityRef.get();
                if (activity.mErrorDialog != null && activity.mErrorDialog.isShowing()) {
                    activity.mErrorDialog.dismiss();
                }
            }
        }
    }
}
