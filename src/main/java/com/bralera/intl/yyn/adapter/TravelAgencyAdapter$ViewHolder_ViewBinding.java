/*
 * Links an agency row holder to its logo, title and score views. The constructor finds each
 * required view by id and assigns it to its field, and unbind clears the target and all three
 * fields.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class TravelAgencyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelAgencyAdapter.ViewHolder target;

  @UiThread
  public TravelAgencyAdapter$ViewHolder_ViewBinding(TravelAgencyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", AsyncImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelAgencyAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target, so calling unbind again throws rather than clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIv = null;
    target.titleTv = null;
    target.scoreTv = null;
  }
}
