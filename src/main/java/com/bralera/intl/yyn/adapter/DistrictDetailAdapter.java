package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.section.ArticleSection;
import com.bralera.intl.yyn.adapter.section.GridSection;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.ui.ArticleListActivity;
import com.bralera.intl.yyn.ui.FunctionType;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.VideoAndPictureListActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.view.StrategyViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.ActivityJumper;
import com.bralera.intl.yyn.viewhelper.ViewGoneKtKt;

/**
 * Sections of a district card, one row each, in the order DistrictCardDetailActivity adds them:
 * city map, videos and images, scenic spots, tips, articles. A null or empty section hides its row.
 */
public class DistrictDetailAdapter extends SimpleListAdapter<ArticleItem> {
    private static final int ROW_CITY_MAP = 0;
    private static final int ROW_VIDEO_IMAGE = 1;
    private static final int ROW_SCENIC = 2;
    private static final int ROW_TIPS = 3;
    private static final int ROW_ARTICLES = 4;

    private final Context context;
    private final String districtId;
    private final String districtName;

    public DistrictDetailAdapter(RecyclerView recyclerView, String districtId, String districtName) {
        super(recyclerView);
        this.context = recyclerView.getContext();
        this.districtId = districtId == null ? "" : districtId;
        this.districtName = districtName == null ? "" : districtName;
    }

    /**
     * The row's position is its section kind, so every row gets its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return viewType == ROW_TIPS ? R.layout.view_scenic_detail_strategy : R.layout.layout_section_container;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, ArticleItem item, int position, int viewType) {
        if (item == null) {
            ViewGoneKtKt.setGoneForRecyclerViewItem(holder.itemView);
            return;
        }
        if (viewType == ROW_TIPS) {
            StrategyViewHolder.from(holder.itemView).setData(item);
            return;
        }
        ViewGroup sectionView = (ViewGroup) holder.itemView;
        String moreText = context.getString(R.string.card_detail_more);
        String subTitle = item.getDescript() == null ? "" : item.getDescript();
        switch (viewType) {
            case ROW_VIDEO_IMAGE:
                GridSection mediaSection = new GridSection(item.getTitle(), subTitle, moreText, !item.isOver());
                mediaSection.setData(item.getArticleList());
                mediaSection.bind(sectionView, index -> {
                    Article article = item.getArticleList().get(index);
                    // Videos open the video page; images and other items open their url.
                    if (FunctionType.VIDEO.getValue().equals(article.getItemType())) {
                        ActivityJumper.openVideoDetailWithRef(context, article.getId(), FunctionType.VIDEO.getValue(), article.get__ref());
                    } else {
                        openUrl(article.url());
                    }
                    return null;
                }, () -> {
                    VideoAndPictureListActivity.startIntent(context, districtId, "", districtName);
                    return null;
                });
                break;
            case ROW_SCENIC:
                GridSection scenicSection = new GridSection(item.getTitle(), subTitle, moreText,
                        !item.isOver() && !TextUtils.isEmpty(item.getUrl()));
                scenicSection.setData(item.getArticleList());
                scenicSection.bind(sectionView, index -> {
                    ScenicDetailActivity.startIntent(context, item.getArticleList().get(index).getId());
                    return null;
                }, () -> {
                    openUrl(item.getUrl());
                    return null;
                });
                break;
            case ROW_ARTICLES:
                ArticleSection articleSection = new ArticleSection(item.getTitle(), item.getDescript(), moreText, !item.isOver());
                articleSection.setData(item.getArticleList());
                articleSection.bind(sectionView, () -> {
                    ArticleListActivity.Companion.start(context, "", "", districtId);
                    return null;
                });
                break;
            default:
                // City map: link tiles that open their own url; "more" opens the section's url.
                GridSection linkSection = new GridSection(item.getTitle(), subTitle, moreText,
                        !item.isOver() && !TextUtils.isEmpty(item.getUrl()));
                linkSection.setData(item.getArticleList());
                linkSection.bind(sectionView, index -> {
                    openUrl(linkSection.getItems().get(index).url());
                    return null;
                }, () -> {
                    openUrl(item.getUrl());
                    return null;
                });
                break;
        }
    }

    /**
     * App links (yynintl://) go through the router; any other non-empty url opens in the web view.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("yynintl://")) {
            DeepLinkRouter.route(context, url);
        } else {
            BaseWebViewActivity.startIntent(context, url);
        }
    }
}
