/*
 * Binds the six view fields of DistrictCardDetailActivity by id through
 * Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong type. The
 * quoted field name goes into that error message. unbind nulls the same six fields and drops the
 * target.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.DistrictDetailHeaderView;
import com.bralera.intl.yyn.ui.view.HeadZoomNestedScrollView;
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.PictureTitleBar;

public class DistrictCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  private DistrictCardDetailActivity target;

  @UiThread
  public DistrictCardDetailActivity_ViewBinding(DistrictCardDetailActivity target, View source) {
    this.target = target;

    target.mActivityDistrictDetailHeader = Utils.findRequiredViewAsType(source, R.id.activity_district_detail_header, "field 'mActivityDistrictDetailHeader'", DistrictDetailHeaderView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", HeadZoomNestedScrollView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mPictureTitleBar = Utils.findRequiredViewAsType(source, R.id.picture_title_bar, "field 'mPictureTitleBar'", PictureTitleBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ImmersionTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictCardDetailActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityDistrictDetailHeader = null;
    target.mNestedScrollView = null;
    target.mLoadingView = null;
    target.mPictureTitleBar = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
