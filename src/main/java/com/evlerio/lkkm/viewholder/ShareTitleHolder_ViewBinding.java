/*
 * Binds the title holder's text view from its row, and clears it on unbind.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ShareTitleHolder_ViewBinding implements Unbinder {
  private ShareTitleHolder target;

  @UiThread
  public ShareTitleHolder_ViewBinding(ShareTitleHolder target, View source) {
    this.target = target;

    // Throws if the row has no such view or it is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTitleHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
