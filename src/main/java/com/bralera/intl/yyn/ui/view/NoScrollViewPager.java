/*
 * A ViewPager whose swipe handling can be switched off: while noScroll is true, touch events are
 * neither intercepted nor handled, so pages change only through setCurrentItem. An
 * IllegalArgumentException thrown by ViewPager's touch handling is logged and the event is treated
 * as unhandled.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import logging.core.Logger;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts as true, so swiping is off until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (!noScroll) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            Logger.log(e);
        }
        // Returning false lets the children receive the touch instead of the pager.
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Delegates unchanged; page changes from code work whatever noScroll is.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (!noScroll) {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            Logger.log(e);
        }
        // Also reached after a caught exception, so a failed event is reported as unconsumed.
        return false;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
