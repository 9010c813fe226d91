package com.bralera.intl.yyn.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Adapter of the live header carousel (LiveVideoViewPager): the same article pages and shared
 * overlay as VideoPagerAdapter, on a pager that shows its neighbouring pages at the sides.
 */
public class LiveVideoPagerAdapter extends VideoPagerAdapter {

    /**
     * Adds no behaviour; the side pages come from the pager, not from this adapter.
     */
    public LiveVideoPagerAdapter(@NonNull Context context, @NonNull ViewPager viewPager) {
        super(context, viewPager);
    }
}
