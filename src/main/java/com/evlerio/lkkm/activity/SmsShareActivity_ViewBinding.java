/*
 * Butterknife binding for SmsShareActivity. It finds the phone field and the send button under the
 * root view, assigns them into the activity, and nulls both on unbind. A missing id or a wrong
 * view type throws during construction, and unbinding twice throws IllegalStateException.
 */
package com.evlerio.lkkm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class SmsShareActivity_ViewBinding implements Unbinder {
  private SmsShareActivity target;

  @UiThread
  public SmsShareActivity_ViewBinding(SmsShareActivity target) {
    // Searches from the window's decor view, so both ids must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsShareActivity_ViewBinding(SmsShareActivity target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mTvSend = null;
  }
}
