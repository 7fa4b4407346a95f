/*
 * Connects SelectLocationActivity's five view fields to views looked up by id under a source view,
 * and clears them again on unbind. The activity can use those fields only between the two calls.
 */
package com.evlerio.lkkm.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // With no source view given, the activity window's decor view is the root that is searched for
    // the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the stated
    // type; the quoted text names the field in that error.
    target.mTvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'mTvStreet'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mFlAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'mFlAddress'", FrameLayout.class);
    target.mFlStreet = Utils.findRequiredViewAsType(source, R.id.fl_street, "field 'mFlStreet'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.mTvStreet = null;
    target.mTvAddress = null;
    target.mFlAddress = null;
    target.mFlStreet = null;
    target.mRecyclerView = null;
  }
}
