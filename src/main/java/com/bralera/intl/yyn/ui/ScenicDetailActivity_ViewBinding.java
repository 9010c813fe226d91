/*
 * The constructor must run after the activity's layout is inflated, because every lookup is
 * required: a missing id or a view of another class fails at once. unbind is the only other call,
 * and it may run just once, since a second call throws.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.HeadZoomNestedScrollView;
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.ScenicDetailHeaderView;

/**
 * Binds the activity's eight view fields to views in the given source tree, and clears them again
 * on unbind.
 */
public class ScenicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * unbound.
   */
  private ScenicDetailActivity target;

  @UiThread
  public ScenicDetailActivity_ViewBinding(ScenicDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scenic_detail_scrollView, "field 'mScrollView'", HeadZoomNestedScrollView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.scenic_detail_header_view, "field 'mHeadView'", ScenicDetailHeaderView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.scenic_detail_title_bar, "field 'mTitleBar'", ImmersionTitleBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.scenic_detail_loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.scenic_detail_content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.scenic_detail_guide_bt = Utils.findRequiredViewAsType(source, R.id.scenic_detail_guide_bt, "field 'scenic_detail_guide_bt'", ConstraintLayout.class);
    target.scenic_detail_ask_bt = Utils.findRequiredViewAsType(source, R.id.scenic_detail_ask_bt, "field 'scenic_detail_ask_bt'", ConstraintLayout.class);
    // line is taken as a plain View, so no class check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenicDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees null at the check above.
    this.target = null;

    target.mScrollView = null;
    target.mHeadView = null;
    target.mTitleBar = null;
    target.mLoadingView = null;
    target.mContentLayout = null;
    target.scenic_detail_guide_bt = null;
    target.scenic_detail_ask_bt = null;
    target.line = null;
  }
}
