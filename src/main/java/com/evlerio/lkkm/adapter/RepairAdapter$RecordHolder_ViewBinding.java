/*
 * Wires a RepairAdapter.RecordHolder to its row layout. The constructor looks up five TextViews by
 * id in the given view and stores them in the holder's fields, and unbind clears them again.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class RepairAdapter$RecordHolder_ViewBinding implements Unbinder {
  private RepairAdapter.RecordHolder target;

  @UiThread
  public RepairAdapter$RecordHolder_ViewBinding(RepairAdapter.RecordHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type raises an exception whose
    // message names the field string given here.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairAdapter.RecordHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind fails with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvRoom = null;
    target.mTvAction = null;
  }
}
