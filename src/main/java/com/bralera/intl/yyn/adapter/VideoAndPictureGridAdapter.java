/*
 * Shows articles as a two-column grid of cover images in a RecyclerView and marks video and live
 * items with a play icon. Articles and images are kept in separate lists. Articles drive the item
 * count and the layout. Images are not shown in the grid; they are handed to ImageDetailActivity
 * when a non-video cell is tapped. Cell width and margins are computed once from screen width and
 * density in the constructor, and onBindViewHolder applies them by column. None of the mutators
 * notify, so callers must call notifyDataSetChanged or similar afterwards.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.ui.FunctionType;
import com.bralera.intl.yyn.ui.ImageDetailActivity;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ActivityJumper;
import com.bralera.intl.yyn.utils.ColorRotator;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoAndPictureGridAdapter extends RecyclerView.Adapter<VideoAndPictureGridAdapter.VideoAndPictureViewHolder> {


    private List<Article> articles = new ArrayList<>();

    private List<Image> images = new ArrayList<>();

    /**
     * Taken from the parent in onCreateViewHolder. The click handlers use it to start activities.
     */
    private Context context;

    /**
     * When true, each appendArticles or setArticles reorders the whole article list by descending
     * item type.
     */
    private boolean sortByType;

    private int edgeMargin;

    private int gapMargin;

    private int itemWidth;

    public VideoAndPictureGridAdapter(boolean sortByType) {
        edgeMargin = (int) (20 * PhoneInfoManager.INSTANCE.getDensity());
        gapMargin = (int) (7.5 * PhoneInfoManager.INSTANCE.getDensity());

        // Two cells plus two edge margins and two gap margins fill the screen width. For example,
        // at density 3 on a 1080 px screen, edge is 60 and gap is (int)22.5 = 22, so width is
        // (1080 - 2*82)/2 = 458. Then 60+458+22+22+458+60 = 1080.
        itemWidth = (PhoneInfoManager.INSTANCE.getScreenWidthPx() - 2 * (edgeMargin + gapMargin)) / 2;

        this.sortByType = sortByType;
    }

    public void appendArticles(List<Article> data) {
        if (data != null) {
            articles.addAll(data);
            // The whole list is re-sorted, so with sortByType set, appended articles can land
            // before earlier ones.
            sortArticles();
        }
    }

    public void addImages(List<Image> data){
        if (data == null){
            return;
        }
        // Unlike setImages this keeps the existing images and adds the new ones after them.
        images.addAll(data);
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(articles);
    }

    private void sortArticles() {
        if (sortByType) {
            Collections.sort(articles, new ItemTypeComparator());
        }
    }

    @Override
    public void onBindViewHolder(VideoAndPictureViewHolder holder, int position) {
        final Article article = ListUtils.getItem(articles, position);
        // mRoot is required because the layout params and click listener are set on it.
        if (article == null || holder == null || holder.mRoot == null) {
            return;
        }
        holder.mCoverImg.setUrl(article.getPic(), ColorRotator.nextColor());
        // Both VIDEO and LIVE show the play icon. Every other type hides it with GONE, so it takes
        // no space.
        if (FunctionType.VIDEO.getValue().equals(article.getItemType())
                || FunctionType.LIVE.getValue().equals(article.getItemType())) {
            holder.ivPlay.setVisibility(View.VISIBLE);

        } else {
            holder.ivPlay.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Even positions form the left column, with edgeMargin on the left and gapMargin toward
        // the other cell. Odd positions mirror this. Both columns get edgeMargin on top, which
        // spaces the rows.
        if (position % 2 == 0) {
            layoutParams.rightMargin = gapMargin;
            layoutParams.leftMargin = layoutParams.topMargin = edgeMargin;
        } else {
            layoutParams.leftMargin = gapMargin;
            layoutParams.rightMargin = layoutParams.topMargin = edgeMargin;
        }

        holder.mRoot.setLayoutParams(layoutParams);
        // A new listener on each bind captures this article, so a recycled holder opens what it
        // currently shows.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only VIDEO opens the video detail, passing the article's id and ref. Any other
                // type opens the image viewer over the whole images list at the article's image
                // position. The cast holds because images is the ArrayList created in this class
                // and setImages fills it in place.
                if (FunctionType.VIDEO.getValue().equals(article.getItemType())) {
                    // start video
                    ActivityJumper.openVideoDetailWithRef(context, article.getId(), FunctionType.VIDEO.getValue(), article.get__ref());
                } else {
                    // start image detail activity
                    ImageDetailActivity.startIntent(context, (ArrayList<Image>) images, article.getImage_position(), images.size());
                }
                // Tracking runs after either navigation.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public List<Article> getArticles() {
        if (articles == null) {
            articles = new ArrayList<>();
        }
        return articles;
    }

    @Override
    public VideoAndPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from each new parent. RecyclerView creates a holder before binding it, so the
        // click handlers find context set.
        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.adapter_video_picture, parent, false);

        return new VideoAndPictureViewHolder(view);
    }

    public class VideoAndPictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_picture)
        AsyncImageView mCoverImg;
        @BindView(R.id.iv_video)
        ImageView ivPlay;
        @BindView(R.id.constraint_layout)
        ConstraintLayout mRoot;

        public VideoAndPictureViewHolder(View itemView) {
            super(itemView);

            // Fills the three views through the matching _ViewBinding class, which throws if the
            // layout lacks one.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Orders by item type string, reversed. For types "a" and "b", compare("a", "b") returns
     * "b".compareTo("a") > 0, so "b" sorts first. Collections.sort is stable, so articles of equal
     * type keep their relative order.
     */
    private class ItemTypeComparator implements Comparator<Article> {

        @Override
        public int compare(Article lhs, Article rhs) {
            String type = lhs.getItemType();

            String type2 = rhs.getItemType();

            // descending order of item type
            return type2.compareTo(type);
        }
    }

    public List<Image> getImages(){
        if (images == null){
            images = new ArrayList<>();
        }
        return images;
    }

    public void setImages(List<Image> images){
        if (images == null){
            return;
        }
        // Replaces the contents in place, so the list returned by getImages stays the same object.
        // A null argument keeps the old images.
        this.images.clear();
        this.images.addAll(images);
    }

    public void setArticles(List<Article> articles){
        // Clears first, so null empties the grid, unlike setImages, which ignores null.
        this.articles.clear();
        if (articles == null) {
            return;
        }
        this.articles.addAll(articles);
        sortArticles();
    }
}
