package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab-driven pager for use inside a scrolling page: it cannot be swiped (see NoScrollViewPager)
 * and, with a wrap_content height, takes the height of its tallest page.
 */
public class TravelRecommendScrollViewPager extends NoScrollViewPager {

    public TravelRecommendScrollViewPager(Context context) {
        super(context);
    }

    public TravelRecommendScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height, e.g. match_parent or a fixed size, is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only pages already added as children count, so the height can change as the
                // adapter creates more pages.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Pages of 300 and 500 px with 10 px top and bottom padding give an exact height of
            // 520.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
