/*
 * Fills the icon and name fields of a HomeSearchHeadAdapter$ViewHolder from a source view, and
 * clears them on unbind. Each lookup requires the view to exist with the stated type, and the
 * quoted field name identifies it if the lookup fails. unbind is one-shot: it throws
 * IllegalStateException if called again after target was cleared.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class HomeSearchHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSearchHeadAdapter$ViewHolder target;

  @UiThread
  public HomeSearchHeadAdapter$ViewHolder_ViewBinding(HomeSearchHeadAdapter$ViewHolder target, View source) {
    this.target = target;

    target.mHeadIcon = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297144, "field 'mHeadIcon'", AsyncImageView.class);
    target.mHeadName = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297145, "field 'mHeadName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchHeadAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIcon = null;
    target.mHeadName = null;
  }
}
