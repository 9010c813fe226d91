/*
 * Black FrameLayout holding a plain ViewPager driven by a VideoPagerAdapter. setData hands the
 * adapter the articles, an overlay parent and the page listener, then chooses the start page.
 * pauseVideo and setVideoViewFullScreen forward to the adapter.
 */
package com.bralera.intl.yyn.ui.view.cycleview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.bralera.intl.yyn.adapter.VideoPagerAdapter;
import com.bralera.intl.yyn.model.Article;

import java.util.List;

public class VideoViewPager extends FrameLayout {

    protected ViewPager viewPager;

    protected VideoPagerAdapter adapter;

    protected OnPagerSelectedListener pagerSelectedListener;

    public interface OnPagerSelectedListener {
        void onArticleSelected(Article article);
    }

    public VideoViewPager(Context context) {
        this(context, null);
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(viewPager, lp);
        adapter = new VideoPagerAdapter(context, viewPager);
    }

    public void pauseVideo() {
        if (adapter != null) {
            adapter.pauseVideo();
        }
    }

    /**
     * A null parent or an empty article list hides the view and leaves the adapter unchanged.
     */
    public void setData(ViewGroup parentView, List<Article> articleList, int currentIndex) {
        if (parentView == null || articleList == null || articleList.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        adapter.setArticles(articleList);
        adapter.setOverlayView(parentView);
        adapter.setPageListener(pagerSelectedListener);
        viewPager.setAdapter(adapter);
        if (articleList.size() > 2) {
            // Adds a multiple of the list size, so the page number modulo the size still equals
            // currentIndex: 5 articles and index 2 give 5002, and 5002 % 5 = 2. With two or fewer
            // articles the pager starts at page 0 and currentIndex is not used.
            int currentItem =  (currentIndex + articleList.size() * 1000);
            adapter.setStartPosition(currentItem);
            viewPager.setCurrentItem(currentItem);
        } else {
            adapter.setStartPosition(0);
            viewPager.setCurrentItem(0);
        }
        requestLayout();
    }

    /**
     * The listener is also stored because setData passes it to the adapter again, so either call
     * order works.
     */
    public void setOnPagerSelectedListener(OnPagerSelectedListener pagerSelectedListener) {
        this.pagerSelectedListener = pagerSelectedListener;
        if(adapter != null){
            adapter.setPageListener(pagerSelectedListener);
        }
    }


    public void setVideoViewFullScreen() {
        adapter.useFullSizeOverlay();
    }
}
