/*
 * Image carousel that feeds a list of image URLs into CycleViewPager. setData copies the URLs and
 * passes the built-in provider to setPagerAdapter, which asks it at once for one AsyncImageView
 * per URL.
 */
package com.bralera.intl.yyn.ui.view.cycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ScalingUtils;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CycleImageViewPager extends CycleViewPager {

    protected List<String> imageUrls = new ArrayList<>();

    /**
     * Read when each image view is built, so setDefaultImageScaleType must be called before
     * setData to take effect.
     */
    protected ScalingUtils.ScaleType defaultScaleType = ScalingUtils.ScaleType.FIT_XY;

    private CycleItemProvider imageAdapter = new CycleItemProvider() {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @NonNull
        @Override
        public View getView(int position) {
            // Builds a new view on every call; the base class calls this once per item, or twice
            // per item when there are exactly two.
            AsyncImageView imageView = new AsyncImageView(context);
            String url = ListUtils.getItem(imageUrls, position);
            imageView.setUrl(url);
            imageView.setTag(position);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setDefaultImageScaleType(defaultScaleType);
            return imageView;
        }

    };

    public CycleImageViewPager(Context context) {
        this(context, null);
    }

    public CycleImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> imageUrls) {
        // A null or empty list hides the carousel and leaves the previous URLs and pages in place.
        if (imageUrls == null || imageUrls.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        setPagerAdapter(imageAdapter);
    }


    public void setDefaultImageScaleType(ScalingUtils.ScaleType defaultScaleType){
        this.defaultScaleType = defaultScaleType;
    }
}
