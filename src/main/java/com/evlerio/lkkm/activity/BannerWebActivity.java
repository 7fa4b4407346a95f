/*
 * Web page screen: the title and the URL to load both come from the launching intent, and no
 * presenter is created.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;

import me.jessyan.art.mvp.IPresenter;

/**
 * 网页（banner、通知的链接）：extras banner_title、banner_url
 */
public class BannerWebActivity extends BaseActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_banner_web;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("banner_title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("banner_url"));
    }
}
