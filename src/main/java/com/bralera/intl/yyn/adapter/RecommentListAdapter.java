/*
 * Shows recommended articles in two columns inside a RecyclerView. Callers fill or extend the
 * backing list through setArticles and appendArticles. Each bind then looks up the article at its
 * position and sizes the item view to half the screen width minus margins. It also attaches a
 * click handler that opens a detail screen chosen by the article's item type. Clicks use the
 * context taken from the parent in onCreateViewHolder, so they depend on a holder having been
 * created first.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.ui.DistrictCardDetailActivity;
import com.bralera.intl.yyn.ui.FunctionType;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.view.FunctionModuleItemView;
import com.bralera.intl.yyn.utils.ActivityJumper;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommentListAdapter extends RecyclerView.Adapter<RecommentListAdapter.RecommendViewHolder> {

    /**
     * The adapter keeps its own list: setArticles and appendArticles copy elements in, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<Article> articles = new ArrayList<>();
    private boolean showLabel = false;

    protected Context context;

    /**
     * Replaces the contents with the given elements, and a null list leaves the adapter empty. No
     * change notification is sent here, so callers that need the rows redrawn notify the adapter
     * afterwards.
     */
    public void setArticles(List<Article> articles) {
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }

    /**
     * Adds the elements to the end without clearing, keeping any duplicates; null input is
     * ignored.
     */
    public void appendArticles(List<Article> articles) {
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(articles);
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it show up in later binds.
     */
    public List<Article> getArticles() {
        if (articles == null) {
            articles = new ArrayList<>();
        }
        return articles;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the click handlers; each newly created holder overwrites it with its own
        // parent's context.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(2131493069, parent, false);
        return new RecommendViewHolder(itemView);
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public void setSearchKeyword(String keyword) {
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        final Article article = ListUtils.getItem(articles, position);
        // A missing article or an unbound item view skips binding entirely, so the recycled view
        // keeps whatever it showed before.
        if (article == null || holder == null || holder.mFunctionModuleItemView == null) {
            return;
        }
        bindItem(holder, position, article);
        bindClickListener(holder, article);
    }

    protected void bindItem(RecommendViewHolder holder, int position, Article article) {
        FunctionModuleItemView itemView = holder.mFunctionModuleItemView;
        itemView.setData(article, showLabel);
        // The title size is set to 14 dp after setData on every bind.
        itemView.setTitleSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // New params are built on each bind because the margins differ between even and odd
        // positions; the field only ever holds the latest ones.
        layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Even positions form the left column, with the outer margin on the left and the inner
        // margin on the right; odd positions mirror this.
        if (position % 2 == 0) {
            layoutParams.leftMargin = outerMargin;
            layoutParams.rightMargin = innerMargin;
        } else {
            layoutParams.rightMargin = outerMargin;
            layoutParams.leftMargin = innerMargin;
        }
        itemView.setLayoutParams(layoutParams);
    }

    protected void bindClickListener(RecommendViewHolder holder, Article article) {
        holder.mFunctionModuleItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item type picks the destination. Travel notes and guides open the web view
                // with a title, best spots open it with the URL alone, and a type matching no
                // branch opens nothing.
                if (FunctionType.SCENIC.getValue().equals(article.getItemType())) {
                    ScenicDetailActivity.startIntent(context, article.getId());
                } else if (FunctionType.TRAVEL_NOTES.getValue().equals(article.getItemType())) {
                    BaseWebViewActivity.startIntent(context, article.getH5Url(), article.getTitle(), "", article.getItemType());
                } else if (FunctionType.LIVE.getValue().equals(article.getItemType())
                        || FunctionType.VIDEO.getValue().equals(article.getItemType())) {
                    ActivityJumper.openVideoDetail(context, article.getId(), article.getItemType());
                } else if (FunctionType.GUIDES.getValue().equals(article.getItemType())) {
                    BaseWebViewActivity.startIntent(context, article.getH5Url(), article.getTitle(), "", article.getItemType());
                } else if (FunctionType.DISTRICT.getValue().equals(article.getItemType())) {
                    DistrictCardDetailActivity.startIntent(context, article.getId());
                } else if (FunctionType.BEST_SPOT.getValue().equals(article.getItemType())) {
                    BaseWebViewActivity.startIntent(context, article.getH5Url());
                }
                // The click is tracked after any navigation, in every branch.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private LinearLayout.LayoutParams layoutParams;

    /**
     * Both margins are in pixels: 20 dp and 7.5 dp scaled by density and truncated to int. At
     * density 3 they are 60 and 22 (22.5 truncated).
     */
    private int outerMargin = (int) (PhoneInfoManager.INSTANCE.getDensity() * 20);
    private int innerMargin = (int) (PhoneInfoManager.INSTANCE.getDensity() * 7.5);

    /**
     * Each column gets half of what remains after both columns' outer and inner margins. At 1080
     * px and density 3: (1080 - (60 + 22) * 2) / 2 = 916 / 2 = 458 px. The margins are declared
     * above this field, so they are already set when it is computed.
     */
    private int itemWidth = (PhoneInfoManager.INSTANCE.getScreenWidthPx() - (outerMargin + innerMargin) * 2) / 2;

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills this field in the constructor, and onBindViewHolder checks it for null
         * before use.
         */
        @BindView(R.id.recommend_product_item_view)
        FunctionModuleItemView mFunctionModuleItemView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
