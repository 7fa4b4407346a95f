/*
 * Looks up the views HomeFragment needs in its inflated layout, stores them on the fragment's
 * fields, and clears them again on unbind. The constructor resolves eighteen ids with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type; the
 * quoted field name is used only in that error message. Call unbind at most once per binding. It
 * nulls the held target first, so a second call finds null and throws IllegalStateException.
 */
package com.evlerio.lkkm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlerio.lkkm.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. It is kept only until unbind, which sets it to
   * null to mark the binding as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The target is stored before any lookup, so unbind later clears the fields of this same
    // fragment.
    this.target = target;

    // Every lookup below is required rather than optional. A layout without, for example,
    // iv_key_state makes construction fail instead of leaving mIVKeyState null.
    target.mIVKeyState = Utils.findRequiredViewAsType(source, R.id.iv_key_state, "field 'mIVKeyState'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBanner'", Banner.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.viewPagerContainer, "field 'mViewPagerContainer'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLlRemarkHide = Utils.findRequiredViewAsType(source, R.id.view_bz_name2, "field 'mLlRemarkHide'", LinearLayout.class);
    target.mLlRemarkShow = Utils.findRequiredViewAsType(source, R.id.view_bz_name, "field 'mLlRemarkShow'", LinearLayout.class);
    target.mTvKeyState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvKeyState'", TextView.class);
    target.mRlKeyState = Utils.findRequiredViewAsType(source, R.id.rl_key_state, "field 'mRlKeyState'", RelativeLayout.class);
    target.mRlNoKey = Utils.findRequiredViewAsType(source, R.id.view_no_key, "field 'mRlNoKey'", RelativeLayout.class);
    target.mTvShareKey = Utils.findRequiredViewAsType(source, R.id.tv_key_fx, "field 'mTvShareKey'", TextView.class);
    target.mTvRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_bz_name, "field 'mTvRemarkName'", TextView.class);
    target.mTvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_qu_name, "field 'mTvKeyName'", TextView.class);
    target.mIvHideRemark = Utils.findRequiredViewAsType(source, R.id.ima_cs, "field 'mIvHideRemark'", ImageView.class);
    target.mLlSettingsAndApply = Utils.findRequiredViewAsType(source, R.id.view_noadd_button, "field 'mLlSettingsAndApply'", LinearLayout.class);
    target.mTvApplyKey = Utils.findRequiredViewAsType(source, R.id.text_apply, "field 'mTvApplyKey'", TextView.class);
    target.mTextSettings = Utils.findRequiredViewAsType(source, R.id.text_settings, "field 'mTextSettings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the field can be nulled before the fragment's fields are cleared. The
    // cleared state is then recorded even though the clearing comes after it.
    HomeFragment target = this.target;
    // A second unbind fails at once here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer holds views from a layout that
    // has been torn down. The fragment object itself may live on.
    target.mIVKeyState = null;
    target.mRefreshLayout = null;
    target.mBanner = null;
    target.mRlBottom = null;
    target.mViewPagerContainer = null;
    target.mViewPager = null;
    target.mLlRemarkHide = null;
    target.mLlRemarkShow = null;
    target.mTvKeyState = null;
    target.mRlKeyState = null;
    target.mRlNoKey = null;
    target.mTvShareKey = null;
    target.mTvRemarkName = null;
    target.mTvKeyName = null;
    target.mIvHideRemark = null;
    target.mLlSettingsAndApply = null;
    target.mTvApplyKey = null;
    target.mTextSettings = null;
  }
}
