/*
 * Supplies ViewPager pages that each show one image's full url in a PhotoDraweeView sized to the
 * screen below the status bar. Page views are cached in three slots keyed by position modulo 3 and
 * reused. setImages replaces the data, empties the cache and recomputes the page size from
 * PhoneInfoManager. It must run before the first page is created, because newly inflated pages
 * take their layout params from the field it sets.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.ui.view.photodraweeview.PhotoDraweeView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<Image> images = new ArrayList<>();

    private Context context;

    private SparseArray<View> viewCache = new SparseArray<>();

    // pages fill the screen below the status bar
    private FrameLayout.LayoutParams pageLayoutParams;

    public void setImages(ArrayList<Image> images) {
        this.viewCache.clear();
        this.images.clear();
        if (images != null && images.size() > 0) {
            this.images.addAll(images);
        }
        // Width is the full screen width and height is the screen height minus the status bar; for
        // example, 2340 minus 80 gives 2260 px. The cache was just cleared, so the next pages are
        // inflated again and pick up this size.
        pageLayoutParams = new FrameLayout.LayoutParams(PhoneInfoManager.INSTANCE.getScreenWidthPx(),
                PhoneInfoManager.INSTANCE.getScreenHeightPx() - PhoneInfoManager.INSTANCE.getStatusBarHeight());
    }

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(images);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions 0, 3 and 6 share slot 0, so one view serves all of them and only its url
        // changes.
        int reallyPosition = position % 3;
        View v;
        PhotoDraweeView photoDraweeView;
        if (viewCache.get(reallyPosition) != null) {
            v = viewCache.get(reallyPosition);
            photoDraweeView = (PhotoDraweeView) v.findViewById(R.id.photoView);
            // destroyItem leaves pages attached, and addView rejects a view that already has a
            // parent, so the cached view is detached first.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.layout_page_photo, null, false);

            photoDraweeView = (PhotoDraweeView) v.findViewById(R.id.photoView);
            // Only freshly inflated pages get these layout params; reused views keep the size they
            // were given when created.
            photoDraweeView.setLayoutParams(pageLayoutParams);
            viewCache.put(reallyPosition, v);
        }
        try {
            Image image = ListUtils.get(images, position);
            if (photoDraweeView != null && image != null) {
                // Loads the full url rather than the thumbnail, with common_default_color as the
                // second argument. Failures while binding or adding are printed, and the view is
                // still returned.
                photoDraweeView.setUrl(image.getUrl(), R.color.common_default_color);
            }
            container.addView(v);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
