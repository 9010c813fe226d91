/*
 * Lets a ScrollView report scroll changes to one optional listener set through
 * setOnScrollListener, passing along the values that View.onScrollChanged receives.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {
    public ScrollViewEx(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int dx, int dy, int oldDx, int oldDy) {
        // The ScrollView's own handling runs first; after that the listener gets the current and
        // previous scroll positions unchanged.
        super.onScrollChanged(dx, dy, oldDx, oldDy);

        if (scrollListener != null) {
            scrollListener.onScroll(dx, dy, oldDx, oldDy);
        }
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Holds at most one listener; each set call replaces it, and null stops the reports.
     */
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int dx, int dy, int oldDx, int oldDy);
    }
}
