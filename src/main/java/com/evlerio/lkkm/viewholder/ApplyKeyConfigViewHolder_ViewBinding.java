/*
 * Connects the holder's three view fields to views inside its row when constructed, and sets them
 * back to null on unbind.
 */
package com.evlerio.lkkm.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ApplyKeyConfigViewHolder_ViewBinding implements Unbinder {
  private ApplyKeyConfigViewHolder target;

  @UiThread
  public ApplyKeyConfigViewHolder_ViewBinding(ApplyKeyConfigViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row or the view has another type,
    // so the row layout must contain all three views.
    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_apply_item_name, "field 'mTvItemName'", TextView.class);
    target.mTvItemValue = Utils.findRequiredViewAsType(source, R.id.tv_apply_item_value, "field 'mTvItemValue'", AppCompatTextView.class);
    target.mEtValue = Utils.findRequiredViewAsType(source, R.id.et_item_value, "field 'mEtValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyKeyConfigViewHolder target = this.target;
    // unbind works only once: the target is cleared first, so a second call finds null here and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItemName = null;
    target.mTvItemValue = null;
    target.mEtValue = null;
  }
}
