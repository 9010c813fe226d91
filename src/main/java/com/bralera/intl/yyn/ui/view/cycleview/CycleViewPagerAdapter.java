/*
 * Pager adapter that makes a fixed list of views look endless. With more than one view it reports
 * Integer.MAX_VALUE pages and maps each page to views.get(position % size), reusing the same View
 * objects instead of creating pages.
 */
package com.bralera.intl.yyn.ui.view.cycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPagerAdapter extends PagerAdapter {

    protected List<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        if (views.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return views.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 视图在instantiateItem中复用，这里不移除
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views.size() > 0) {
            // The view is moved out of any previous parent before it is added, because one View
            // serves every page with the same remainder.
            int realPositon = position % views.size();
            if(realPositon < 0){
                realPositon += views.size();
            }
            View view = views.get(realPositon);
            if(view != null && view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        } else {
            return null;
        }

    }

    /**
     * Null or empty lists are ignored, so clearItems is the way to empty the adapter.
     */
    public void setViews(List<View> views) {
        if (views != null && views.size() > 0) {
            this.views.clear();
            this.views.addAll(views);
        }
    }

    /**
     * 清除view
     */
    public void clearItems(ViewPager viewPager) {
        views.clear();
    }

    int getRealPosition(int position) {
        if (views.size() > 0) {
            return position % views.size();
        } else {
            return 0;
        }
    }

    /**
     * Starts far from page 0 so the user can swipe backwards; three views give 3000, and 3000 % 3
     * = 0 selects the first view.
     */
    int getStartPosition() {
        if (views.size() > 1) {
            return views.size() * 1000;
        } else {
            return 0;
        }
    }
}
