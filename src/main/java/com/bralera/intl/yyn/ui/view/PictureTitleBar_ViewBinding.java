/*
 * A ButterKnife binder that fills PictureTitleBar's view fields from a source view and clears them
 * again on unbind. The constructor binds all six fields at once, and one instance can be unbound
 * only once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class PictureTitleBar_ViewBinding implements Unbinder {
  private PictureTitleBar target;

  @UiThread
  public PictureTitleBar_ViewBinding(PictureTitleBar target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the source or the view is not of the
    // requested type, so the layout must contain all six ids.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.title_bar_back_iv, "field 'mBackIv'", AppCompatImageView.class);
    target.mScanIv = Utils.findRequiredViewAsType(source, R.id.title_bar_scan_iv, "field 'mScanIv'", AppCompatImageView.class);
    target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.title_bar_more_iv, "field 'mMoreIv'", AppCompatImageView.class);
    target.mListIv = Utils.findRequiredViewAsType(source, R.id.title_bar_list_iv, "field 'mListIv'", AppCompatImageView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_bar_title_tv, "field 'mTitleTxt'", TextView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.title_bar_share_iv, "field 'mShareIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureTitleBar target = this.target;
    // Clearing target first makes a second unbind throw instead of writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mScanIv = null;
    target.mMoreIv = null;
    target.mListIv = null;
    target.mTitleTxt = null;
    target.mShareIv = null;
  }
}
