/*
 * Connects the view fields of a TravelRecommendView to views in its hierarchy. The constructor
 * looks up each id under source, casts the view and stores it on the target. unbind nulls the same
 * seven fields and releases the target.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class TravelRecommendView_ViewBinding implements Unbinder {
    private TravelRecommendView target;

    @UiThread
    public TravelRecommendView_ViewBinding(TravelRecommendView target) {
        // The one-argument form looks the views up inside the target view itself.
        this(target, target);
    }

    @UiThread
    public TravelRecommendView_ViewBinding(TravelRecommendView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another type. The quoted field
        // name is what that error message shows.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.travel_recommend_view_pager, "field 'mViewPager'", TravelRecommendScrollViewPager.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.travel_recommend_title_tv, "field 'mTitleTv'", TextView.class);
        target.mGroupRg = Utils.findRequiredViewAsType(source, R.id.travel_recommend_group_rg, "field 'mGroupRg'", RadioGroup.class);
        target.mTab1Rb = Utils.findRequiredViewAsType(source, R.id.travel_recommend_item_1, "field 'mTab1Rb'", RadioButton.class);
        target.mTab2Rb = Utils.findRequiredViewAsType(source, R.id.travel_recommend_item_2, "field 'mTab2Rb'", RadioButton.class);
        target.mTab3Rb = Utils.findRequiredViewAsType(source, R.id.travel_recommend_item_3, "field 'mTab3Rb'", RadioButton.class);
        target.mTab4Rb = Utils.findRequiredViewAsType(source, R.id.travel_recommend_item_4, "field 'mTab4Rb'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelRecommendView target = this.target;
        // A second call to unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTitleTv = null;
        target.mGroupRg = null;
        target.mTab1Rb = null;
        target.mTab2Rb = null;
        target.mTab3Rb = null;
        target.mTab4Rb = null;
    }
}
