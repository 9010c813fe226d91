/*
 * Fills the image and title fields of a HomeSearchHotScenicdapter.ViewHolder by view id from the
 * inflated cell, and clears them on unbind. The ids must match the @BindView values on that
 * holder, because both point at the same layout views.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class HomeSearchHotScenicdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSearchHotScenicdapter.ViewHolder target;

  @UiThread
  public HomeSearchHotScenicdapter$ViewHolder_ViewBinding(HomeSearchHotScenicdapter.ViewHolder target, View source) {
    this.target = target;

    target.mHotScenicIv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297146, "field 'mHotScenicIv'", AsyncImageView.class);
    target.mHotScenicTitle = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297147, "field 'mHotScenicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchHotScenicdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated unbind throw.
    this.target = null;

    target.mHotScenicIv = null;
    target.mHotScenicTitle = null;
  }
}
