/*
 * A ButterKnife binder that fills RadioTagsView's tag container field from a source view and nulls
 * it on unbind, which may run only once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class RadioTagsView_ViewBinding implements Unbinder {
  private RadioTagsView target;

  @UiThread
  public RadioTagsView_ViewBinding(RadioTagsView target, View source) {
    this.target = target;

    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioTagsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagLayout = null;
  }
}
