package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.section.ArticleSection;
import com.bralera.intl.yyn.adapter.section.GridSection;
import com.bralera.intl.yyn.adapter.section.LiveSection;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.ui.ArticleListActivity;
import com.bralera.intl.yyn.ui.DistrictCardDetailActivity;
import com.bralera.intl.yyn.ui.DistrictListActivity;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.ScenicListActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.live.LiveDetailActivity;
import com.bralera.intl.yyn.ui.live.LiveListActivity;
import com.bralera.intl.yyn.ui.view.StrategyViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.viewhelper.ViewGoneKtKt;

/**
 * Sections of a city card, one row each, in the order CityCardDetailActivity adds them: scenic
 * spots, city map, animals and plants, lives, districts, tips, articles. A null or empty section
 * hides its row.
 */
public class CityDetailAdapter extends SimpleListAdapter<ArticleItem> {
    private static final int ROW_SCENIC = 0;
    private static final int ROW_CITY_MAP = 1;
    private static final int ROW_ANIMAL_PLANT = 2;
    private static final int ROW_LIVE = 3;
    private static final int ROW_DISTRICT = 4;
    private static final int ROW_TIPS = 5;
    private static final int ROW_ARTICLES = 6;

    private final Context context;
    private final String cityId;
    private final String cityName;

    public CityDetailAdapter(RecyclerView recyclerView, String cityId, String cityName) {
        super(recyclerView);
        this.context = recyclerView.getContext();
        this.cityId = cityId == null ? "" : cityId;
        this.cityName = cityName == null ? "" : cityName;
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
        switch (viewType) {
            case ROW_SCENIC:
                GridSection scenicSection = new GridSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText, !item.isOver());
                scenicSection.setData(item.getArticleList());
                scenicSection.bind(sectionView, index -> {
                    ScenicDetailActivity.startIntent(context, item.getArticleList().get(index).getId());
                    return null;
                }, () -> {
                    ScenicListActivity.startCity(context, cityId, item.getTitle());
                    return null;
                });
                break;
            case ROW_LIVE:
                LiveSection liveSection = new LiveSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText, !item.isOver(), 0);
                liveSection.setData(item.getArticleList());
                liveSection.bind(sectionView, index -> {
                    LiveDetailActivity.startLive(context, liveSection.getItems().get(index).id());
                    return null;
                }, () -> {
                    LiveListActivity.startCity(context, cityId, cityName);
                    return null;
                });
                break;
            case ROW_DISTRICT:
                GridSection districtSection = new GridSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText, !item.isOver());
                districtSection.setData(item.getArticleList());
                districtSection.bind(sectionView, index -> {
                    DistrictCardDetailActivity.startIntent(context, item.getArticleList().get(index).getId());
                    return null;
                }, () -> {
                    DistrictListActivity.Companion.launch(context, cityId, "");
                    return null;
                });
                break;
            case ROW_ARTICLES:
                ArticleSection articleSection = new ArticleSection(item.getTitle(), item.getDescript(), moreText, !item.isOver());
                articleSection.setData(item.getArticleList());
                articleSection.bind(sectionView, () -> {
                    ArticleListActivity.Companion.start(context, cityId, "", "");
                    return null;
                });
                break;
            default:
                // City map, animals and plants: link tiles that open their own url; "more" opens
                // the section's url.
                GridSection linkSection = new GridSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText,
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

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
