/*
 * Binds the refresh list, loading view and title bar fields of LiveListActivity by id from the
 * source view; each lookup fails when the view is absent or of another type. unbind nulls the
 * three fields and the target, and a second call throws IllegalStateException.
 */
package com.bralera.intl.yyn.ui.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;

public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
    this.target = target;

    target.mPullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_refresh_recycler_view, "field 'mPullRefreshRecyclerView'", PullRefreshRecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.live_load_loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.live_detail_title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.mPullRefreshRecyclerView = null;
    target.mLoadingView = null;
    target.mTitleBar = null;
  }
}
