/*
 * Binds and unbinds the single item view of a recommendation row holder. The constructor finds the
 * required view by id in the row and stores it on the holder, and unbind clears that reference
 * again.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.FunctionModuleItemView;

public class RecommentListAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommentListAdapter.RecommendViewHolder target;

  @UiThread
  public RecommentListAdapter$RecommendViewHolder_ViewBinding(
      RecommentListAdapter.RecommendViewHolder target, View source) {
    this.target = target;

    target.mFunctionModuleItemView = Utils.findRequiredViewAsType(source, R.id.recommend_product_item_view, "field 'mFunctionModuleItemView'", FunctionModuleItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentListAdapter.RecommendViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFunctionModuleItemView = null;
  }
}
