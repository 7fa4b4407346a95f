/*
 * Finds MyICActivity's four annotated views under a root view and assigns them to its fields, then
 * clears them again on unbind. The single-argument constructor uses the window's decor view as
 * that root.
 */
package com.evlerio.lkkm.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class MyICActivity_ViewBinding implements Unbinder {
  private MyICActivity target;

  @UiThread
  public MyICActivity_ViewBinding(MyICActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyICActivity_ViewBinding(MyICActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the field
    // name string appears in that error message.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expand_lv, "field 'mExpandableListView'", ExpandableListView.class);
    target.mFlApply = Utils.findRequiredViewAsType(source, R.id.fl_apply, "field 'mFlApply'", FrameLayout.class);
    target.mViewNetworkError = Utils.findRequiredView(source, R.id.view_network_error, "field 'mViewNetworkError'");
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyICActivity target = this.target;
    // A second unbind throws because target is cleared here after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.mFlApply = null;
    target.mViewNetworkError = null;
    target.mTvRefresh = null;
  }
}
