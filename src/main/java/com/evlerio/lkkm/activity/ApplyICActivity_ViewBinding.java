/*
 * Looks up the ApplyICActivity views by id and assigns them to its fields, then clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Every lookup is required: a missing id or a wrong view type makes
 * construction fail with an error naming the field, so the layout and the field types must stay in
 * step. unbind may be called only once.
 */
package com.evlerio.lkkm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;

public class ApplyICActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private ApplyICActivity target;

  @UiThread
  public ApplyICActivity_ViewBinding(ApplyICActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyICActivity_ViewBinding(ApplyICActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error raised when the view is absent or is not a
    // RadioGroup.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mFlAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'mFlAddress'", FrameLayout.class);
    target.mFlCommunity = Utils.findRequiredViewAsType(source, R.id.fl_community, "field 'mFlCommunity'", FrameLayout.class);
    target.mFlStreet = Utils.findRequiredViewAsType(source, R.id.fl_street, "field 'mFlStreet'", FrameLayout.class);
    target.mFlUnit = Utils.findRequiredViewAsType(source, R.id.fl_unit, "field 'mFlUnit'", FrameLayout.class);
    target.mFlRoom = Utils.findRequiredViewAsType(source, R.id.fl_room, "field 'mFlRoom'", FrameLayout.class);
    target.mFlName = Utils.findRequiredViewAsType(source, R.id.fl_name, "field 'mFlName'", FrameLayout.class);
    target.mFlID = Utils.findRequiredViewAsType(source, R.id.fl_id, "field 'mFlID'", FrameLayout.class);
    target.mFlOccupation = Utils.findRequiredViewAsType(source, R.id.fl_occupation, "field 'mFlOccupation'", FrameLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtID = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtID'", EditText.class);
    target.mEtOccupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'mEtOccupation'", EditText.class);
    target.mFlBlood = Utils.findRequiredViewAsType(source, R.id.fl_blood, "field 'mFlBlood'", FrameLayout.class);
    target.mTvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'mTvBlood'", TextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mFlAll = Utils.findRequiredViewAsType(source, R.id.fl_all_item, "field 'mFlAll'", FrameLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
    target.mTvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'mTvStreet'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mEtSearchCommunity = Utils.findRequiredViewAsType(source, R.id.et_search_community, "field 'mEtSearchCommunity'", EditText.class);
    target.mRvSearchCommunity = Utils.findRequiredViewAsType(source, R.id.rv_search_community, "field 'mRvSearchCommunity'", RecyclerView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the view fields can still be cleared below.
    ApplyICActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so any view added to the constructor needs
    // a matching line in this list.
    target.mRadioGroup = null;
    target.mFlAddress = null;
    target.mFlCommunity = null;
    target.mFlStreet = null;
    target.mFlUnit = null;
    target.mFlRoom = null;
    target.mFlName = null;
    target.mFlID = null;
    target.mFlOccupation = null;
    target.mEtName = null;
    target.mEtID = null;
    target.mEtOccupation = null;
    target.mFlBlood = null;
    target.mTvBlood = null;
    target.mTvSubmit = null;
    target.mFlAll = null;
    target.mTvAddress = null;
    target.mTvCommunity = null;
    target.mTvStreet = null;
    target.mTvRoom = null;
    target.mEtSearchCommunity = null;
    target.mRvSearchCommunity = null;
    target.mTvUnit = null;
  }
}
