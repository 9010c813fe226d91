package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page-change animation takes a set time: a DurationScroller is put in place of the
 * pager's own scroller, so setCurrentItem and settling after a swipe both take that duration.
 */
public class ViewPagerEx extends ViewPager {

    private DurationScroller scroller;

    public ViewPagerEx(Context context) {
        super(context);
        initScroller(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        try {
            Interpolator interpolator = null;
            // Reuses ViewPager's private easing curve so only the duration changes, not the feel
            // of the animation.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            interpolator = (Interpolator) interpolatorField.get(null);

            scroller = new DurationScroller(context, interpolator);
            // Replaced in the constructor, before any scroll, so every later page change uses the
            // new scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // The pager keeps its own scroller and default timing.
            scroller = null;
            timber.log.Timber.e(e);
        }
    }

    /**
     * Page-change animation time in ms; values of 0 or less are ignored.
     */
    public void setDuration(int duration) {
        // Without the replacement scroller, e.g. after reflection failed, this does nothing.
        if (scroller != null && duration > 0) {
            scroller.setDuration(duration);
        }
    }
}
