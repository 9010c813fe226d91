/*
 * Zooms ViewPager pages while they scroll: the page being left shrinks from 1.14 toward 1.0 and
 * the page being entered grows from 1.0 toward 1.14. The constructor registers the listener on the
 * pager itself, and page views come from the adapter's cache.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bralera.intl.yyn.adapter.DestDefaultAdapter;

import timber.log.Timber;

public class PageScaleListener implements ViewPager.OnPageChangeListener{
    private ViewPager viewPager;
    private DestDefaultAdapter adapter;

    private float lastOffset;

    public PageScaleListener(ViewPager viewPager, DestDefaultAdapter adapter) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int index, float offset, int positionOffsetPixels) {
        // Direction comes from comparing with the previous offset; lastOffset starts at 0, so the
        // first call always takes the rightward branch.
        boolean scrollToLeft = lastOffset > offset;
        int curIndex, nextIndex;
        float offsetPct;
        if (scrollToLeft) {
            nextIndex = index;
            curIndex = index + 1;
            offsetPct = 1 - offset;
        } else {
            nextIndex = index + 1;
            curIndex = index;
            offsetPct = offset;
        }

        lastOffset = offset;

        // Skips the frame when either index is past the last page, as when index + 1 runs beyond
        // the final page.
        if (nextIndex > adapter.getCount() - 1 || curIndex > adapter.getCount() - 1) {
            return;
        }

        // current view
        View currentView = adapter.getCachedView(curIndex);
        if (currentView != null) {
            // Rightward from index 2 at offset 0.3: page 2 gets 1 + 0.7 × 0.14 = 1.098, and page 3
            // below gets 1 + 0.3 × 0.14 = 1.042.
            float scale = 1.0f + (1 - offsetPct) * 0.14f;
            currentView.setScaleX(scale);
            currentView.setScaleY(scale);
        } else {
            Timber.d("Current View is null! positon: %d", curIndex);
        }

        // next view
        View nextView = adapter.getCachedView(nextIndex);
        if (nextView != null) {
            float scale = 1.0f + offsetPct * 0.14f;
            nextView.setScaleX(scale);
            nextView.setScaleY(scale);
        } else {
            Timber.d("NextView is null! positon: %d", nextIndex);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
