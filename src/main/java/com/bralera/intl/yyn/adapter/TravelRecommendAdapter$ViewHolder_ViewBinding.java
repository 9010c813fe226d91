/*
 * Connects a TravelRecommendAdapter.ViewHolder to the views of one inflated recommendation page
 * and later disconnects it. The constructor looks up fifteen views in source by id and stores them
 * straight into the holder's package-private fields. Each of the top, left and right cards
 * contributes five views: its layout plus its image, name, count and price views. unbind reverses
 * this. ButterKnife.bind in the holder's constructor is what creates this object.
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

public class TravelRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private TravelRecommendAdapter.ViewHolder target;

  @UiThread
  public TravelRecommendAdapter$ViewHolder_ViewBinding(TravelRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when source lacks the id. The
    // AsType variants also throw when the view is not of the given class. So a layout missing any
    // of these ids fails while the holder is being built, not later during binding.
    target.mTopView = Utils.findRequiredView(source, R.id.item_one_layout, "field 'mTopView'");
    target.mTopImageView = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mTopImageView'", AsyncImageView.class);
    target.mTopNameIv = Utils.findRequiredViewAsType(source, R.id.tv_one_name, "field 'mTopNameIv'", TextView.class);
    target.mTopCountIv = Utils.findRequiredViewAsType(source, R.id.tv_one_count, "field 'mTopCountIv'", TextView.class);
    target.mTopPriceIv = Utils.findRequiredViewAsType(source, R.id.tv_one_price, "field 'mTopPriceIv'", TextView.class);
    target.mLeftView = Utils.findRequiredView(source, R.id.item_two_layout, "field 'mLeftView'");
    target.mLeftImageView = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mLeftImageView'", AsyncImageView.class);
    target.mLeftNameIv = Utils.findRequiredViewAsType(source, R.id.tv_two_name, "field 'mLeftNameIv'", TextView.class);
    target.mLeftCountIv = Utils.findRequiredViewAsType(source, R.id.tv_two_count, "field 'mLeftCountIv'", TextView.class);
    target.mLeftPriceIv = Utils.findRequiredViewAsType(source, R.id.tv_two_price, "field 'mLeftPriceIv'", TextView.class);
    target.mRightView = Utils.findRequiredView(source, R.id.item_three_layout, "field 'mRightView'");
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mRightImageView'", AsyncImageView.class);
    target.mRightNameIv = Utils.findRequiredViewAsType(source, R.id.tv_three_name, "field 'mRightNameIv'", TextView.class);
    target.mRightCountIv = Utils.findRequiredViewAsType(source, R.id.tv_three_count, "field 'mRightCountIv'", TextView.class);
    target.mRightPriceIv = Utils.findRequiredViewAsType(source, R.id.tv_three_price, "field 'mRightPriceIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before nulling the views, so a repeated call
    // hits the null check and throws.
    TravelRecommendAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this the holder keeps no reference into the page's view tree.
    target.mTopView = null;
    target.mTopImageView = null;
    target.mTopNameIv = null;
    target.mTopCountIv = null;
    target.mTopPriceIv = null;
    target.mLeftView = null;
    target.mLeftImageView = null;
    target.mLeftNameIv = null;
    target.mLeftCountIv = null;
    target.mLeftPriceIv = null;
    target.mRightView = null;
    target.mRightImageView = null;
    target.mRightNameIv = null;
    target.mRightCountIv = null;
    target.mRightPriceIv = null;
  }
}
