/*
 * Binds DestViewPager's sights text, live text and pager from its layout, and clears them again.
 * The live text view is stored as a field and also gets a debounced click listener that calls
 * target.startVideoDetailActivity. unbind nulls the fields, removes that listener and may run only
 * once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class DestViewPager_ViewBinding implements Unbinder {
    private DestViewPager target;

    private View liveTvView;

    @UiThread
    public DestViewPager_ViewBinding(final DestViewPager target, View source) {
        this.target = target;

        target.mFamousSpotTv = Utils.findRequiredViewAsType(source, R.id.famous_spot_tv, "field 'mFamousSpotTv'", TextView.class);
        // The view is found once and used for both the field and the click handler. It throws if
        // the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.live_tv, "field 'mLiveTv' and method 'startVideoDetailActivity'");
        // The cast throws if the view with this id is not a TextView.
        target.mLiveTv = Utils.castView(view, R.id.live_tv, "field 'mLiveTv'", TextView.class);
        liveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on. The handler uses the pager's recorded
                // position instead.
                target.startVideoDetailActivity();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DestViewPager target = this.target;
        // target is nulled before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFamousSpotTv = null;
        target.mLiveTv = null;
        target.mViewPager = null;

        // Removing the listener stops the old layout from calling into the detached target.
        liveTvView.setOnClickListener(null);
        liveTvView = null;
    }
}
