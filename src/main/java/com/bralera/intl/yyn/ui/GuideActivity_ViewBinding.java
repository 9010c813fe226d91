/*
 * Binds GuideActivity's four @BindView fields by looking up their ids in the source view, failing
 * with a message that names the field if a view is missing or has the wrong type. unbind clears
 * them again.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.BounceBackViewPager;
import com.bralera.intl.yyn.ui.view.GuideBottomImageView;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide_content, "field 'mViewPager'", BounceBackViewPager.class);
        target.mIndicatorLL = Utils.findRequiredViewAsType(source, R.id.ll_guide_indicator, "field 'mIndicatorLL'", LinearLayout.class);
        // closeButton is declared as a plain View, so no type check is applied here.
        target.closeButton = Utils.findRequiredView(source, R.id.imgBtn_close, "field 'closeButton'");
        target.activityGuideBottomBg = Utils.findRequiredViewAsType(source, R.id.activity_guide_bottom_bg, "field 'activityGuideBottomBg'", GuideBottomImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because target was already nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicatorLL = null;
        target.closeButton = null;
        target.activityGuideBottomBg = null;
    }
}
