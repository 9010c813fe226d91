/*
 * Binds the two text views of a HomeSearchContentAdapter.ViewHolder from its item view, and clears
 * them again on unbind. The constructor looks up each view by id and requires it to exist with the
 * stated type. unbind nulls both fields and works only once for each binding.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class HomeSearchContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSearchContentAdapter.ViewHolder target;

  @UiThread
  public HomeSearchContentAdapter$ViewHolder_ViewBinding(HomeSearchContentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mContentName = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297142, "field 'mContentName'", TextView.class);
    target.mContentType = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297143, "field 'mContentType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchContentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled by the first call and throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentName = null;
    target.mContentType = null;
  }
}
