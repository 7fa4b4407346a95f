/*
 * Connects the annotated view fields of ApplyKey3Activity to views in a layout, and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given view. unbind nulls every field it set and drops the target.
 */
package com.evlerio.lkkm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ApplyKey3Activity_ViewBinding implements Unbinder {
  private ApplyKey3Activity target;

  @UiThread
  public ApplyKey3Activity_ViewBinding(ApplyKey3Activity target) {
    // Binding from an activity searches its whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyKey3Activity_ViewBinding(ApplyKey3Activity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw an exception naming the field. The typed lookups also
    // check the view's class.
    target.mViewToolbarLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewToolbarLine'");
    target.mFlUnit = Utils.findRequiredViewAsType(source, R.id.fl_unit, "field 'mFlUnit'", FrameLayout.class);
    target.mFlRoom = Utils.findRequiredViewAsType(source, R.id.fl_room, "field 'mFlRoom'", FrameLayout.class);
    target.mFlName = Utils.findRequiredViewAsType(source, R.id.fl_name, "field 'mFlName'", FrameLayout.class);
    target.mFlOccupation = Utils.findRequiredViewAsType(source, R.id.fl_occupation, "field 'mFlOccupation'", FrameLayout.class);
    target.mFlBlood = Utils.findRequiredViewAsType(source, R.id.fl_blood, "field 'mFlBlood'", FrameLayout.class);
    target.mFlId = Utils.findRequiredViewAsType(source, R.id.fl_id, "field 'mFlId'", FrameLayout.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditText.class);
    target.mEtOccupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'mEtOccupation'", EditText.class);
    target.mTvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'mTvBlood'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyKey3Activity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewToolbarLine = null;
    target.mFlUnit = null;
    target.mFlRoom = null;
    target.mFlName = null;
    target.mFlOccupation = null;
    target.mFlBlood = null;
    target.mFlId = null;
    target.mTvUnit = null;
    target.mTvRoom = null;
    target.mEtName = null;
    target.mEtId = null;
    target.mEtOccupation = null;
    target.mTvBlood = null;
    target.mTvConfirm = null;
  }
}
