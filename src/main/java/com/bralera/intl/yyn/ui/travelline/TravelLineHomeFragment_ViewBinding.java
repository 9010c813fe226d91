/*
 * Connects the fragment's annotated fields and its search click to the inflated layout. The
 * constructor looks up each required view and assigns it to the fragment, and also routes clicks
 * on the title input to doSearch. unbind later clears those fields and the listener. It works
 * once: a second call throws IllegalStateException because target is already null.
 */
package com.bralera.intl.yyn.ui.travelline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TravelLineTypeView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

public class TravelLineHomeFragment_ViewBinding implements Unbinder {
  private TravelLineHomeFragment target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to the fragment.
   */
  private View viewTitleInput;

  @UiThread
  public TravelLineHomeFragment_ViewBinding(final TravelLineHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field names appear only in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.fixedTypeView = Utils.findRequiredViewAsType(source, R.id.fixed_typeView, "field 'fixedTypeView'", TravelLineTypeView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    View view;
    view = Utils.findRequiredView(source, R.id.view_title_input, "method 'doSearch'");
    viewTitleInput = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks opens the search
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelLineHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.fixedTypeView = null;
    target.mLoadingView = null;
    target.btnBack = null;

    viewTitleInput.setOnClickListener(null);
    viewTitleInput = null;
  }
}
