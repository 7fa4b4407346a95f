/*
 * Binds KeyFragment's single touch image from the inflated layout and nulls it on unbind. The
 * lookup throws if the view is missing, and a second unbind throws IllegalStateException.
 */
package com.evlerio.lkkm.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class KeyFragment_ViewBinding implements Unbinder {
  private KeyFragment target;

  @UiThread
  public KeyFragment_ViewBinding(KeyFragment target, View source) {
    this.target = target;

    target.mIvKey = Utils.findRequiredViewAsType(source, R.id.view_key_touch, "field 'mIvKey'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvKey = null;
  }
}
