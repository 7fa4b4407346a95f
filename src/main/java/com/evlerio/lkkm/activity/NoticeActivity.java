/*
 * Shows the text of the intent's content extra in a single TextView; it has no presenter and makes
 * no requests.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;

import me.jessyan.art.mvp.IPresenter;

/**
 * 公告内容（推送的 content）
 */
public class NoticeActivity extends BaseActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_notice;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }
}
