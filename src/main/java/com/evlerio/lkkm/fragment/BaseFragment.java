/*
 * Gives fragments built on MVPArt's BaseFragment default members that do nothing: no presenter, no
 * view from initView, and empty initData and setData. Subclasses override only what they use.
 */
package com.evlerio.lkkm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jessyan.art.mvp.IPresenter;

/**
 * 页面碎片的基类：没有 presenter 或自己创建视图（onCreateView）的碎片不必实现 MVPArt 的各个方法。
 */
public class BaseFragment<P extends IPresenter> extends me.jessyan.art.base.BaseFragment<P> {

    @Nullable
    @Override
    public P obtainPresenter() {
        // Fragments that need a presenter override this, as BlockFragment does.
        return null;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragments that build their view here override this, as BlockFragment does.
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }
}
