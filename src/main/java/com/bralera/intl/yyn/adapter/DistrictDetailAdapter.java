/*
 * Binds the rows of a district card by position, using the same scheme as the city card. Each ROW_
 * constant is both position and view type, ROW_TIPS goes to the base class, and the city map row
 * uses the shared link section. The media row routes each tile by its item type. The scenic row's
 * "more" opens a url taken from the data, and the articles row opens the district's article list.
 */
package com.bralera.intl.yyn.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.adapter.section.ArticleSection;
import com.bralera.intl.yyn.adapter.section.GridSection;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.ui.ArticleListActivity;
import com.bralera.intl.yyn.ui.FunctionType;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.VideoAndPictureListActivity;
import com.bralera.intl.yyn.utils.ActivityJumper;

/**
 * Sections of a district card, one row each, in the order DistrictCardDetailActivity adds them:
 * city map, videos and images, scenic spots, tips, articles. A null or empty section hides its row.
 */
public class DistrictDetailAdapter extends CardSectionAdapter {
    private static final int ROW_CITY_MAP = 0;
    private static final int ROW_VIDEO_IMAGE = 1;
    private static final int ROW_SCENIC = 2;
    private static final int ROW_TIPS = 3;
    private static final int ROW_ARTICLES = 4;

    /**
     * Null district id and name are stored as empty strings for the list screens opened below.
     */
    private final String districtId;
    private final String districtName;

    public DistrictDetailAdapter(RecyclerView recyclerView, String districtId, String districtName) {
        super(recyclerView, ROW_TIPS);
        this.districtId = districtId == null ? "" : districtId;
        this.districtName = districtName == null ? "" : districtName;
    }

    @Override
    protected void bindSection(ViewGroup sectionView, ArticleItem item, int viewType, String moreText) {
        switch (viewType) {
            case ROW_VIDEO_IMAGE:
                GridSection mediaSection = new GridSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText, !item.isOver());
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
                    // Opens the video and picture list for this district, with an empty second
                    // argument.
                    VideoAndPictureListActivity.startIntent(context, districtId, "", districtName);
                    return null;
                });
                break;
            case ROW_SCENIC:
                // "More" is offered only when the section is not over and carries a url, because
                // that url is what "more" opens through openUrl, either as an app link or in the
                // web view.
                GridSection scenicSection = new GridSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText,
                        !item.isOver() && !TextUtils.isEmpty(item.getUrl()));
                scenicSection.setData(item.getArticleList());
                scenicSection.bind(sectionView, index -> {
                    // Tiles open scenic detail using the id at the tapped index of the item's
                    // article list.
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
                    // Unlike the city card, the district id goes in the third argument, and the
                    // first two stay empty.
                    ArticleListActivity.Companion.start(context, "", "", districtId);
                    return null;
                });
                break;
            // Reached by ROW_CITY_MAP; ROW_TIPS is bound by the base class before bindSection
            // could be called.
            default: // city map
                bindLinkSection(sectionView, item, moreText);
                break;
        }
    }
}
