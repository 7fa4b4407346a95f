/*
 * Binds the header holder's door name text view from its row, and clears it on unbind.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ShareKeyTitleHolder_ViewBinding implements Unbinder {
  private ShareKeyTitleHolder target;

  @UiThread
  public ShareKeyTitleHolder_ViewBinding(ShareKeyTitleHolder target, View source) {
    this.target = target;

    // Throws if the row lacks this view or it is not a TextView.
    target.mTvDoorName = Utils.findRequiredViewAsType(source, R.id.tv_door_name, "field 'mTvDoorName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareKeyTitleHolder target = this.target;
    // unbind may run once only; the second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDoorName = null;
  }
}
