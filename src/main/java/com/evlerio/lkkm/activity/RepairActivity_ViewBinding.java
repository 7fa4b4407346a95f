/*
 * Copies the seven annotated views of RepairActivity from a root view into its fields, and clears
 * them again on unbind.
 */
package com.evlerio.lkkm.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class RepairActivity_ViewBinding implements Unbinder {
  private RepairActivity target;

  @UiThread
  public RepairActivity_ViewBinding(RepairActivity target) {
    // With no root view given, the activity's window decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairActivity_ViewBinding(RepairActivity target, View source) {
    this.target = target;

    // findRequired* throws if the id is missing or of the wrong type; the quoted field name goes
    // into that error message.
    target.mTvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'mTvWaiting'", TextView.class);
    target.mViewWaitingLine = Utils.findRequiredView(source, R.id.view_waiting_line, "field 'mViewWaitingLine'");
    target.mTvProcessed = Utils.findRequiredViewAsType(source, R.id.tv_processed, "field 'mTvProcessed'", TextView.class);
    target.mViewProcessedLine = Utils.findRequiredView(source, R.id.view_processed_line, "field 'mViewProcessedLine'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRlWaiting = Utils.findRequiredViewAsType(source, R.id.rl_waiting, "field 'mRlWaiting'", RelativeLayout.class);
    target.mRlProcessed = Utils.findRequiredViewAsType(source, R.id.rl_processed, "field 'mRlProcessed'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairActivity target = this.target;
    // unbind may run only once; the target reference is cleared first, so a second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWaiting = null;
    target.mViewWaitingLine = null;
    target.mTvProcessed = null;
    target.mViewProcessedLine = null;
    target.mViewPager = null;
    target.mRlWaiting = null;
    target.mRlProcessed = null;
  }
}
