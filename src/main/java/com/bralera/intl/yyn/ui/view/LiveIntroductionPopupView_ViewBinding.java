/*
 * Assigns the four views of LiveIntroductionPopupView by id and casts the two TextViews to their
 * type. No listeners are bound here, since the view sets the collapse click itself; unbind nulls
 * the fields and throws if it runs twice.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class LiveIntroductionPopupView_ViewBinding implements Unbinder {
  private LiveIntroductionPopupView target;

  @UiThread
  public LiveIntroductionPopupView_ViewBinding(LiveIntroductionPopupView target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing, so the popup layout must contain all four
    // ids.
    target.mMaskView = Utils.findRequiredView(source, R.id.maskView, "field 'mMaskView'");
    target.mContentView = Utils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mCollapseTv = Utils.findRequiredViewAsType(source, R.id.collapseTv, "field 'mCollapseTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveIntroductionPopupView target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaskView = null;
    target.mContentView = null;
    target.mCollapseTv = null;
    target.mContentTv = null;
  }
}
