/*
 * Binds the holder's single text view to the row's community view and clears it on unbind.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class SearchCommunityHolder_ViewBinding implements Unbinder {
  private SearchCommunityHolder target;

  @UiThread
  public SearchCommunityHolder_ViewBinding(SearchCommunityHolder target, View source) {
    this.target = target;

    // Throws if the row has no such view or it is not a TextView.
    target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCommunityHolder target = this.target;
    // unbind may run only once; the second call throws here because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommunity = null;
  }
}
