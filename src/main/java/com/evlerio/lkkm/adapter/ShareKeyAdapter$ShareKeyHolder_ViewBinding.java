/*
 * Connects a ShareKeyAdapter.ShareKeyHolder to its row. The constructor finds the check icon, key
 * name text and divider view by id and stores them in the holder, and unbind sets them back to
 * null.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ShareKeyAdapter$ShareKeyHolder_ViewBinding implements Unbinder {
  private ShareKeyAdapter.ShareKeyHolder target;

  @UiThread
  public ShareKeyAdapter$ShareKeyHolder_ViewBinding(ShareKeyAdapter.ShareKeyHolder target,
      View source) {
    this.target = target;

    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mTvKeyName'", TextView.class);
    // The divider is looked up as a plain View, so no type check is made for it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareKeyAdapter.ShareKeyHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCheck = null;
    target.mTvKeyName = null;
    target.mViewLine = null;
  }
}
