package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.util.CommunityPrefs;

import me.jessyan.art.mvp.IPresenter;

/**
 * 申请钥匙第二步：确认要申请的小区（extra USER_TYPE 16 业主 / 20 租户），再填写申请信息
 */
public class ApplyKey2Activity extends BaseActivity {
    private static final int REQUEST_APPLY = 200;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_applykey2;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.fl_community).setOnClickListener(v -> startActivity(new Intent(this, SelectAreaActivity.class)));
        findViewById(R.id.tv_next).setOnClickListener(v -> onNextClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_community)).setText(CommunityPrefs.getCommunityName());
    }

    private void onNextClick() {
        if (CommunityPrefs.getCommunityType() == -1) {
            ToastUtils.showShort("请选择小区");
            return;
        }
        Intent intent = new Intent(this, ApplyKey3Activity.class);
        intent.putExtra("C_ID", CommunityPrefs.getCommunityId());
        intent.putExtra("D_ID", CommunityPrefs.getCommunityUnitId());
        intent.putExtra("C_TYPE", CommunityPrefs.getCommunityType());
        intent.putExtra("USER_TYPE", getIntent().getIntExtra("USER_TYPE", 16));
        startActivityForResult(intent, REQUEST_APPLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APPLY && data != null) {
            setResult(200, data);
            finish();
        }
    }
}
