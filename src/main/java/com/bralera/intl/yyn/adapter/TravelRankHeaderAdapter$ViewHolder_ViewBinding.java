/*
 * Wires the nine views of a travel-line row to its holder. They are the image, title, count, price
 * and tag texts, two groups that toggle the ad area and the price-and-count area, and the ad hint
 * and owner texts. The constructor finds each required view by id and casts it to its field's
 * type. Unbind clears the target and then every field.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class TravelRankHeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelRankHeaderAdapter.ViewHolder target;

  @UiThread
  public TravelRankHeaderAdapter$ViewHolder_ViewBinding(TravelRankHeaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image and title are looked up by numeric id rather than an R constant. The holder's
    // annotations use the same two numbers, so both places must change together.
    target.mImgIv = Utils.findRequiredViewAsType(source, 2131298093, "field 'mImgIv'", AsyncImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, 2131298099, "field 'mTitleTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mCountTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
    target.mGroupAdContainer = Utils.findRequiredViewAsType(source, R.id.group_ad_container, "field 'mGroupAdContainer'", Group.class);
    target.mTvAdHint = Utils.findRequiredViewAsType(source, R.id.tv_ad_hint, "field 'mTvAdHint'", TextView.class);
    target.mTvAdOwner = Utils.findRequiredViewAsType(source, R.id.tv_ad_owner, "field 'mTvAdOwner'", TextView.class);
    target.mGroupPriceAndCountContainer = Utils.findRequiredViewAsType(source, R.id.group_price_and_count_container, "field 'mGroupPriceAndCountContainer'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelRankHeaderAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
    target.mTitleTv = null;
    target.mCountTv = null;
    target.mPriceTv = null;
    target.mTagTv = null;
    target.mGroupAdContainer = null;
    target.mTvAdHint = null;
    target.mTvAdOwner = null;
    target.mGroupPriceAndCountContainer = null;
  }
}
