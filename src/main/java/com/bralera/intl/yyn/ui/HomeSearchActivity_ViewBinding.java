/*
 * Connects HomeSearchActivity's annotated view fields to views under a given root and clears them
 * again. The constructor looks up each view by id and checks its type, and unbind nulls every
 * field. The target reference is dropped first, so a second unbind is rejected.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AutoWrapLineLayout;
import com.bralera.intl.yyn.ui.view.ClearEditText;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which clears it to mark the binding as
   * released.
   */
  private HomeSearchActivity target;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the named type. The quoted string names the field in the
    // failure message.
    target.mKeywordCet = Utils.findRequiredViewAsType(source, R.id.keyword_cet, "field 'mKeywordCet'", ClearEditText.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mHistoryContent = Utils.findRequiredViewAsType(source, R.id.history_content, "field 'mHistoryContent'", AutoWrapLineLayout.class);
    target.mHistoryLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
    target.mHotCityContent = Utils.findRequiredViewAsType(source, R.id.hot_city_content, "field 'mHotCityContent'", AutoWrapLineLayout.class);
    target.mHotCityLl = Utils.findRequiredViewAsType(source, R.id.hot_city_ll, "field 'mHotCityLl'", LinearLayout.class);
    target.mHotScenicLlPullview = Utils.findRequiredViewAsType(source, R.id.hot_scenic_pullview, "field 'mHotScenicLlPullview'", PullRefreshRecyclerView.class);
    target.mHotScenicLl = Utils.findRequiredViewAsType(source, R.id.hot_scenic_ll, "field 'mHotScenicLl'", LinearLayout.class);
    target.mDeleteHistory = Utils.findRequiredViewAsType(source, R.id.delete_history, "field 'mDeleteHistory'", ImageView.class);
    target.mContentLoadingView = Utils.findRequiredViewAsType(source, R.id.content_loading_view, "field 'mContentLoadingView'", LoadingView.class);
    target.mSearchEmptyNSV = Utils.findRequiredViewAsType(source, R.id.search_empty_nsv, "field 'mSearchEmptyNSV'", NestedScrollView.class);
    target.mSearchContentLl = Utils.findRequiredViewAsType(source, R.id.search_content_ll, "field 'mSearchContentLl'", RelativeLayout.class);
    target.mContentRC = Utils.findRequiredViewAsType(source, R.id.contentRC, "field 'mContentRC'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the activity must not touch them after this
    // point.
    target.mKeywordCet = null;
    target.mCancelTv = null;
    target.mHistoryContent = null;
    target.mHistoryLl = null;
    target.mHotCityContent = null;
    target.mHotCityLl = null;
    target.mHotScenicLlPullview = null;
    target.mHotScenicLl = null;
    target.mDeleteHistory = null;
    target.mContentLoadingView = null;
    target.mSearchEmptyNSV = null;
    target.mSearchContentLl = null;
    target.mContentRC = null;
  }
}
