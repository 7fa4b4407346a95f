/*
 * Fixes the setup order for every screen: layout, view binding, presenter, then initData, so
 * subclasses may use both views and mPresenter inside initData. onDestroy releases the bindings
 * and the presenter.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.jessyan.art.mvp.IPresenter;

/**
 * 所有页面的基类：设置布局（getLayoutId 不为 0 时）并绑定 ButterKnife，创建 presenter，再初始化数据。
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId(savedInstanceState);
        // With layout id 0 no content is set and nothing is bound, so mUnbinder stays null, which
        // onDestroy checks.
        if (layoutId != 0) {
            setContentView(layoutId);
            mUnbinder = ButterKnife.bind(this);
        }
        mPresenter = createPresenter();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // createPresenter may return null, as the presenter-less screens do.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    public abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Nullable
    public abstract P createPresenter();

    /**
     * Empty defaults for subclasses to override.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }
}
