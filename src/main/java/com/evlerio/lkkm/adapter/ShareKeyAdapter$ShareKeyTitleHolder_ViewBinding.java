/*
 * Connects a ShareKeyAdapter.ShareKeyTitleHolder to its layout by finding the door name TextView,
 * which must exist, and clears that field again in unbind.
 */
package com.evlerio.lkkm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ShareKeyAdapter$ShareKeyTitleHolder_ViewBinding implements Unbinder {
  private ShareKeyAdapter.ShareKeyTitleHolder target;

  @UiThread
  public ShareKeyAdapter$ShareKeyTitleHolder_ViewBinding(ShareKeyAdapter.ShareKeyTitleHolder target,
      View source) {
    this.target = target;

    target.mTvDoorName = Utils.findRequiredViewAsType(source, R.id.tv_door_name, "field 'mTvDoorName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareKeyAdapter.ShareKeyTitleHolder target = this.target;
    // target is nulled before the field is cleared, so only the first unbind succeeds and later
    // calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDoorName = null;
  }
}
