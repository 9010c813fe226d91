/*
 * Supplies ViewPager pages that each show one image's thumbnail in an AsyncImageView. Page views
 * are cached in three slots keyed by position modulo 3 and reused rather than inflated again.
 * setImages replaces the data and empties the cache. destroyItem leaves pages in place, so a
 * reused view is detached from its old parent just before it is added again.
 */
package com.bralera.intl.yyn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;

public class AsyncImagePagerAdapter extends PagerAdapter {
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Page views keyed by slot 0, 1 or 2; pages whose positions differ by a multiple of three
     * share one view.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    private Context context;

    public void setImages(ArrayList<Image> images) {
        this.viewCache.clear();
        this.images.clear();
        if (images != null && images.size() > 0) {
            this.images.addAll(images);
        }
    }

    public AsyncImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(images);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, positions 1, 4 and 7 all map to slot 1 and reuse the same view, which gets
        // a new url on each call.
        int reallyPosition = position % 3;
        View v;
        AsyncImageView imageView;
        if (viewCache.get(reallyPosition) != null) {
            v = viewCache.get(reallyPosition);
            imageView = v.findViewById(R.id.asyncImageView);
            // A View can have only one parent, so a cached view still attached from earlier must
            // be removed before addView.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.layout_page_image, null, false);
            imageView = v.findViewById(R.id.asyncImageView);
            viewCache.put(reallyPosition, v);
        }
        // The image is looked up by the real position, not the slot. Any exception while binding
        // or adding is printed, and the view is still returned.
        try {
            Image image = ListUtils.get(images, position);
            if (imageView != null && image != null) {
                imageView.setUrl(image.getThumb_url());
            }
            container.addView(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
