/*
 * Pages through articles in a ViewPager, looping endlessly once there are more than two, and moves
 * one shared overlay view onto whichever page is current. The constructor registers the adapter as
 * the pager's page-change listener. instantiateItem inflates and binds a page, records it in
 * pageViews under its pager position, and attaches the overlay if that position is current. When
 * scrolling settles on a different page, onPageScrollStateChanged looks that page up in pageViews,
 * moves the overlay there and reports the article to the OnPagerSelectedListener. realCount and
 * currentPosition, set by setArticles and setStartPosition, decide the page count and which page
 * takes the overlay first.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.cycleview.VideoViewPager;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Number of articles last set. Above 2 it switches getCount to Integer.MAX_VALUE and turns on
     * the modulo mapping.
     */
    protected int realCount = 0;
    /**
     * The page at this position gets the overlay without an onArticleSelected call when it is
     * first instantiated.
     */
    protected int startPosition = 0;
    protected int currentPosition = 0;
    protected ViewPager viewPager;
    protected List<Article> articles = new ArrayList<>();
    /**
     * Keyed by pager position, not article index, so with looping the same article can sit under
     * several keys. destroyItem removes entries as pages go away.
     */
    protected SparseArray<ViewGroup> pageViews = new SparseArray<>();

    protected LayoutInflater inflater;
    protected VideoViewPager.OnPagerSelectedListener pageListener;

    /**
     * A view has at most one parent, so the overlay lives on one page at a time. attachOverlay
     * detaches it before adding it elsewhere.
     */
    protected ViewGroup pageOverlay;
    /**
     * Height comes from R.dimen.size_88px unless useFullSizeOverlay replaces these params. They
     * are read on each attachment.
     */
    protected FrameLayout.LayoutParams overlayParams;

    public VideoPagerAdapter(@NonNull Context context, @NonNull ViewPager viewPager) {
        super();
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.inflater = LayoutInflater.from(context);
        int overlayHeightSize = CodeUtil.getDimenPixelSize(R.dimen.size_88px);
        overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                overlayHeightSize);
    }

    // maps a pager position onto an index of the article list when the pager loops
    private int toRealPosition(int position) {
        // With two or fewer articles, pager positions are already list indices. For example, with
        // five articles pager position 12 maps to 12 % 5 = 2.
        if (realCount > 2) {
            if (position >= 0) {
                position = position % realCount;
            } else {
                position = position % realCount + realCount;
            }
        }
        return position;
    }

    public void setPageListener(VideoViewPager.OnPagerSelectedListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        // currentPosition starts equal to startPosition so that instantiateItem attaches the
        // overlay to the start page.
        this.currentPosition = startPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Once forgotten, a later settle on this position finds no view and attachOverlay does
        // nothing.
        pageViews.remove(position);
    }

    @Override
    public int getCount() {
        // more than two articles loop endlessly
        return realCount > 2 ? Integer.MAX_VALUE : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (articles.size() <= 0) {
            return null;
        }

        int realPosition = position;
        if (realCount > 2) {
            if (position >= 0) {
                realPosition = position % realCount;
            } else {
                realPosition = position % realCount + articles.size();
            }
        }
        Article article = ListUtils.getItem(articles, realPosition);
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.view_article_pager, container,
                false);

        // Recorded before attaching so onPageScrollStateChanged can later find this page by its
        // pager position.
        pageViews.put(position, itemView);
        ViewHolder holder = new ViewHolder(itemView);

        bindArticle(holder, article);
        // Attaches only when this is the current position. The listener is told only when the
        // position is not startPosition, so the start page gets the overlay without an
        // onArticleSelected call.
        attachOverlay(itemView, position == currentPosition, position != startPosition, article);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // only when the current page changed
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            // Skips a drag that settles back on the same page, so the overlay is neither moved nor
            // announced again.
            if (viewPager.getCurrentItem() != currentPosition) {
                currentPosition = viewPager.getCurrentItem();
                int realPosition = toRealPosition(currentPosition);
                Article article = ListUtils.getItem(articles, realPosition);
                // pageViews.get returns null for a destroyed page, and attachOverlay then does
                // nothing. Passing true as single makes the listener hear about the new article.
                attachOverlay(pageViews.get(currentPosition), true, true, article);
            }
        }
    }

    public void setArticles(List<Article> data) {
        // Old page views leave the map but stay in the pager. Neither this nor clear calls
        // notifyDataSetChanged.
        pageViews.clear();
        articles.clear();
        if (data != null && data.size() > 0) {
            realCount = data.size();
            articles.addAll(data);
        }
    }

    public void useFullSizeOverlay() {
        // Only later attachments use these params. An overlay already on a page keeps its size
        // until it is attached again.
        overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public void setOverlayView(ViewGroup overlay) {
        // Only stored here. It reaches a page at the next instantiateItem or settle on the current
        // position.
        pageOverlay = overlay;
    }

    public void clear() {
        pageViews.clear();
        articles.clear();
    }

    /**
     * Takes the shared overlay (the player container) off its page and forgets it, so a page that
     * settles while the pager is off screen neither moves the player nor notifies the listener.
     * setData hands the overlay in again on the next full-screen entry.
     */
    public void pauseVideo() {
        if (pageOverlay != null && pageOverlay.getParent() != null) {
            ((ViewGroup) pageOverlay.getParent()).removeView(pageOverlay);
        }
        pageOverlay = null;
    }

    public void bindArticle(ViewHolder holder, Article article) {
        if (holder == null || article == null) {
            return;
        }

        holder.mTitle.setText(article.getTitle());
        // Passes R.color.color_333333 along with the cover URL, and sets Fresco's CENTER_CROP for
        // the default image.
        holder.mDefaultBgImage.setUrl(article.getPic(), R.color.color_333333);
        holder.mDefaultBgImage.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    protected void attachOverlay(ViewGroup viewGroup, boolean current, boolean single, Article article) {
        // All five conditions must hold. A missing listener, overlay, article or page view leaves
        // the overlay where it is and tells no one.
        if (current && viewGroup != null && pageOverlay != null && article != null && pageListener != null) {
            // Android's addView throws if the child already has a parent, so the overlay is
            // detached from its previous page first.
            if (pageOverlay.getParent() != null) {
                ((ViewGroup) pageOverlay.getParent()).removeView(pageOverlay);
            }
            viewGroup.addView(pageOverlay, overlayParams);
            if (single) {
                pageListener.onArticleSelected(article);
            }
        }
    }

    public static class ViewHolder {
        @BindView(R.id.view_root)
        ViewGroup mRootView;

        @BindView(R.id.bg_image)
        AsyncImageView mDefaultBgImage;

        @BindView(R.id.article_title)
        TextView mTitle;

        public ViewHolder(View itemView) {
            // Throws if the inflated page lacks view_root, bg_image or article_title.
            ButterKnife.bind(this, itemView);
        }
    }
}
