/*
 * Butterknife binding for ShareRecordDetailActivity. The constructor looks up each bound id under
 * a root view and writes the typed view into the activity's field, and unbind later nulls every
 * one of those fields. The fields are package-visible so this class can assign them.
 */
package com.evlerio.lkkm.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ShareRecordDetailActivity_ViewBinding implements Unbinder {
  private ShareRecordDetailActivity target;

  @UiThread
  public ShareRecordDetailActivity_ViewBinding(ShareRecordDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRecordDetailActivity_ViewBinding(ShareRecordDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.mTvSharer = Utils.findRequiredViewAsType(source, R.id.tv_sharer, "field 'mTvSharer'", TextView.class);
    target.mTvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'mTvShareTime'", TextView.class);
    target.mTvShareChannel = Utils.findRequiredViewAsType(source, R.id.tv_share_channel, "field 'mTvShareChannel'", TextView.class);
    target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // The error view is bound as a plain View, so no type check is made for it.
    target.mViewNetworkError = Utils.findRequiredView(source, R.id.view_network_error, "field 'mViewNetworkError'");
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mLLContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLLContent'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRecordDetailActivity target = this.target;
    // The first call clears target, so unbinding a second time fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSharer = null;
    target.mTvShareTime = null;
    target.mTvShareChannel = null;
    target.mTvCommunity = null;
    target.mRecyclerView = null;
    target.mViewNetworkError = null;
    target.mTvRefresh = null;
    target.mLLContent = null;
  }
}
