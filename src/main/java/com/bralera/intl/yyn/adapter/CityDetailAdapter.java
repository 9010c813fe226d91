/*
 * Binds the rows of a city card by position. Each ROW_ constant is both the adapter position and
 * the view type, and ROW_TIPS is handed to CardSectionAdapter, which binds the strategy view
 * itself. bindSection dispatches the remaining rows. The city map and animal/plant rows fall
 * through to the shared link section; the other rows build their own section, where tile taps open
 * detail pages and "more" opens a list for this city.
 */
package com.bralera.intl.yyn.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.adapter.section.ArticleSection;
import com.bralera.intl.yyn.adapter.section.GridSection;
import com.bralera.intl.yyn.adapter.section.LiveSection;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.ui.ArticleListActivity;
import com.bralera.intl.yyn.ui.DistrictCardDetailActivity;
import com.bralera.intl.yyn.ui.DistrictListActivity;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.ScenicListActivity;
import com.bralera.intl.yyn.ui.live.LiveDetailActivity;
import com.bralera.intl.yyn.ui.live.LiveListActivity;

/**
 * Sections of a city card, one row each, in the order CityCardDetailActivity adds them: scenic
 * spots, city map, animals and plants, lives, districts, tips, articles. A null or empty section
 * hides its row.
 */
public class CityDetailAdapter extends CardSectionAdapter {
    private static final int ROW_SCENIC = 0;
    private static final int ROW_CITY_MAP = 1;
    private static final int ROW_ANIMAL_PLANT = 2;
    private static final int ROW_LIVE = 3;
    private static final int ROW_DISTRICT = 4;
    private static final int ROW_TIPS = 5;
    private static final int ROW_ARTICLES = 6;

    /**
     * Null city id and name are stored as empty strings, so the list screens opened by "more"
     * never receive null.
     */
    private final String cityId;
    private final String cityName;

    public CityDetailAdapter(RecyclerView recyclerView, String cityId, String cityName) {
        super(recyclerView, ROW_TIPS);
        this.cityId = cityId == null ? "" : cityId;
        this.cityName = cityName == null ? "" : cityName;
    }

    @Override
    protected void bindSection(ViewGroup sectionView, ArticleItem item, int viewType, String moreText) {
        switch (viewType) {
            case ROW_SCENIC:
                // The "more" action is offered while the section is not over; unlike the link
                // rows, it needs no url.
                GridSection scenicSection = new GridSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText, !item.isOver());
                scenicSection.setData(item.getArticleList());
                scenicSection.bind(sectionView, index -> {
                    // Looks up the tapped index in the item's article list to get the scenic id.
                    ScenicDetailActivity.startIntent(context, item.getArticleList().get(index).getId());
                    return null;
                }, () -> {
                    ScenicListActivity.startCity(context, cityId, item.getTitle());
                    return null;
                });
                break;
            case ROW_LIVE:
                // Live tiles take their id from the section's own items rather than from the
                // article list.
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
                    // Opens the district list for the whole city, with an empty second argument.
                    DistrictListActivity.Companion.launch(context, cityId, "");
                    return null;
                });
                break;
            case ROW_ARTICLES:
                // Only the "more" action is passed here; it opens the article list for this city
                // with the other two filters empty.
                ArticleSection articleSection = new ArticleSection(item.getTitle(), item.getDescript(), moreText, !item.isOver());
                articleSection.setData(item.getArticleList());
                articleSection.bind(sectionView, () -> {
                    ArticleListActivity.Companion.start(context, cityId, "", "");
                    return null;
                });
                break;
            // Reached by ROW_CITY_MAP and ROW_ANIMAL_PLANT; ROW_TIPS is bound by the base class
            // and never arrives here.
            default: // city map, animals and plants
                bindLinkSection(sectionView, item, moreText);
                break;
        }
    }
}
