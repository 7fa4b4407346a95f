/*
 * Connects a ShareKeyAdapter.ShareTitleHolder to its layout by finding the required title
 * TextView, and unbind clears it.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ShareKeyAdapter$ShareTitleHolder_ViewBinding implements Unbinder {
  private ShareKeyAdapter.ShareTitleHolder target;

  @UiThread
  public ShareKeyAdapter$ShareTitleHolder_ViewBinding(ShareKeyAdapter.ShareTitleHolder target,
      View source) {
    this.target = target;

    // The field string is used in the exception raised when no TextView with this id is found in
    // source.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareKeyAdapter.ShareTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
