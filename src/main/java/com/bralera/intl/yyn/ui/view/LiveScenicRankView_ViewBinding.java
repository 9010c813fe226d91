/*
 * ButterKnife binding for LiveScenicRankView. The constructor looks up each of the eight views by
 * id in the source hierarchy and assigns it to the matching field on the target, raising an error
 * that names the field if a view is missing or has the wrong type. unbind nulls the same eight
 * fields and drops the target, so a second unbind throws IllegalStateException. It must be created
 * only after the layout holding these ids has been inflated.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class LiveScenicRankView_ViewBinding implements Unbinder {
    private LiveScenicRankView target;

    @UiThread
    public LiveScenicRankView_ViewBinding(LiveScenicRankView target, View source) {
        this.target = target;

        // The description string is used only in the error message raised when the id is absent or
        // the view is of another type.
        target.mCityTitleTxt = Utils.findRequiredViewAsType(source, R.id.live_city_title_txt, "field 'mCityTitleTxt'", TextView.class);
        target.mLiveCityMcv = Utils.findRequiredViewAsType(source, R.id.live_city_mcv, "field 'mLiveCityMcv'", MultipleChoiceView.class);
        target.mScenicRankTilteTxt = Utils.findRequiredViewAsType(source, R.id.scenic_rank_title_txt, "field 'mScenicRankTilteTxt'", TextView.class);
        target.mScenicRankMcv = Utils.findRequiredViewAsType(source, R.id.scenic_rank_mcv, "field 'mScenicRankMcv'", MultipleChoiceView.class);
        target.mCategoryTilteTxt = Utils.findRequiredViewAsType(source, R.id.category_title_txt, "field 'mCategoryTilteTxt'", TextView.class);
        target.mCategoryMcv = Utils.findRequiredViewAsType(source, R.id.category_mcv, "field 'mCategoryMcv'", MultipleChoiceView.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_near_by_condition, "field 'mConfirmBtn'", Button.class);
        target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.reset_near_by_condition, "field 'mResetBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the target's fields can still
        // be nulled after this binding has let go of it.
        LiveScenicRankView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCityTitleTxt = null;
        target.mLiveCityMcv = null;
        target.mScenicRankTilteTxt = null;
        target.mScenicRankMcv = null;
        target.mCategoryTilteTxt = null;
        target.mCategoryMcv = null;
        target.mConfirmBtn = null;
        target.mResetBtn = null;
    }
}
