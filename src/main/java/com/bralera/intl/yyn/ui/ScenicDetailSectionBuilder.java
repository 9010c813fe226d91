/*
 * Builds the body of a scenic detail screen from one Scenic. populate stores the data and flags,
 * then adds optional blocks in a fixed order, each only when its part of the Scenic is present.
 * The audio guide goes into the header view's bottom layout. The live, best spot, tips, notice and
 * travel note blocks are appended to the container with a shared top margin. The best spot, notice
 * and travel note blocks set hasSection, which addDivider reads so that a separator line only
 * follows an earlier such block; skipDivider turns these separators off.
 */
package com.bralera.intl.yyn.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralera.intl.yyn.adapter.section.ArticleSection;
import com.bralera.intl.yyn.adapter.section.Section;
import com.bralera.intl.yyn.adapter.section.GridSection;
import com.bralera.intl.yyn.adapter.section.TypedSectionItem;
import com.bralera.intl.yyn.adapter.section.LiveSection;
import com.bralera.intl.yyn.adapter.section.LiveSectionItem;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.model.Scenic;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.live.LiveDetailActivity;
import com.bralera.intl.yyn.ui.live.LiveListActivity;
import com.bralera.intl.yyn.ui.view.ScenicDetailAudioGuide;
import com.bralera.intl.yyn.ui.view.ScenicDetailHeaderView;
import com.bralera.intl.yyn.ui.view.ScenicDetailIKown;
import com.bralera.intl.yyn.ui.view.StrategyViewHolder;
import com.bralera.intl.yyn.utils.ListUtils;

public class ScenicDetailSectionBuilder {
    private BaseActivity activity;
    private LinearLayout container;
    private ScenicDetailHeaderView headerView;
    ScenicDetailAudioGuide audioGuide;
    /**
     * Top margin in pixels for each appended block, read once in the constructor.
     */
    int sectionMargin;
    ScenicDetailIKown noticeView;
    private Scenic scenic;
    private boolean skipDivider;
    /**
     * Starts false and is never cleared, so it carries over into later populate calls.
     */
    private boolean hasSection;

    public ScenicDetailSectionBuilder(BaseActivity activity, LinearLayout container, ScenicDetailHeaderView headerView) {
        this.activity = activity;
        this.container = container;
        this.headerView = headerView;
        sectionMargin = activity.getResources().getDimensionPixelSize(2131165573);
        activity.getResources().getDimensionPixelSize(2131165567);
    }

    /**
     * Needs only a travel notes item, not a non-empty article list; its "more" action opens the
     * article list for this scenic's id.
     */
    private void addTravelNotes() {
        if (scenic != null && scenic.getTravelNotes() != null) {
            if (!skipDivider) {
                addDivider();
            }
            ArticleItem travelNote = scenic.getTravelNotes();
            ArticleSection travelNotesSection = new ArticleSection(travelNote.getTitle(), travelNote.getDescript(),
                    container.getContext().getString(2131755393), !travelNote.isOver());
            ViewGroup sectionContainer = Section.inflate(container);
            container.addView(sectionContainer, createSectionParams());
            travelNotesSection.setData(travelNote.getArticleList());
            travelNotesSection.bind(sectionContainer, () -> {
                ArticleListActivity.Companion.start(container.getContext(), "", scenic.getId(), "");
                return null;
            });
            hasSection = true;
        }
    }

    /**
     * Added only when the article list has at least one entry, and never behind a separator. A
     * blank title falls back to a string resource, and "more" opens the best spot list.
     */
    private void addBestSpot() {
        if (scenic != null && scenic.getBestSpot() != null) {
            if (ListUtils.size(scenic.getBestSpot().getArticleList()) > 0) {
                final ArticleItem spotItem = scenic.getBestSpot();
                String title = spotItem.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = container.getContext().getString(2131755540);
                }
                GridSection gridSection = new GridSection(title, spotItem.getDescript(),
                        container.getContext().getString(2131755542), !spotItem.isOver());
                ViewGroup sectionContainer = Section.inflate(container);
                container.addView(sectionContainer, createSectionParams());
                gridSection.setData(spotItem.getArticleList());
                // The argument is the tapped position in the grid's items; the link opens in a web
                // view only when its url is non-empty.
                gridSection.bind(sectionContainer, integer -> {
                    TypedSectionItem linkItem = gridSection.getItems().get(integer);
                    if (!TextUtils.isEmpty(linkItem.url())) {
                        BaseWebViewActivity.startIntent(container.getContext(), linkItem.url());
                    }
                    return null;
                }, () -> {
                    BestSpotListActivity.Companion.start(container.getContext(), scenic.getId());
                    return null;
                });
                hasSection = true;
            }
        }
    }

    /**
     * The separator here appears only if a best spot grid was added before, in this or an earlier
     * populate call.
     */
    private void addNotice() {
        if (scenic != null && scenic.getNotice() != null) {
            if (!skipDivider) {
                addDivider();
            }
            noticeView = new ScenicDetailIKown(activity);
            container.addView(noticeView, createSectionParams());
            noticeView.setData(scenic.getNotice());
            hasSection = true;
        }
    }

    /**
     * Appends a full-width line whose height comes from a dimension resource, using the same top
     * margin resource as sectionMargin. It does this only once some block has set hasSection, so
     * no line leads the list. Example: a scenic with a notice and travel notes but no best spot
     * gets no line above the notice and one above the travel notes.
     */
    private void addDivider() {
        if (hasSection) {
            View divider = new View(activity);
            int dividerHeight = activity.getResources().getDimensionPixelSize(2131165552);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dividerHeight);
            lineParams.topMargin = activity.getResources().getDimensionPixelSize(2131165573);
            divider.setBackgroundColor(activity.getResources().getColor(2131099837));
            container.addView(divider, lineParams);
        }
    }

    /**
     * Uses a fixed "More Lives" label and neither adds a separator nor sets hasSection. An item
     * tap opens that live by its id; "more" opens the live list for this scenic with SCENIC as
     * origin.
     */
    private void addLives() {
        if (scenic != null && scenic.getLives() != null) {
            final ArticleItem liveArticle = scenic.getLives();
            LiveSection liveSection = new LiveSection(liveArticle.getTitle(),
                    liveArticle.getDescript(), "More Lives", !liveArticle.isOver(), 0);
            ViewGroup sectionContainer = Section.inflate(container);
            container.addView(sectionContainer, createSectionParams());
            liveSection.setData(liveArticle.getArticleList());
            liveSection.bind(sectionContainer, integer -> {
                LiveSectionItem item = liveSection.getItems().get(integer);
                LiveDetailActivity.startLive(activity, item.id());
                return null;
            }, () -> {
                LiveListActivity.startIntent(container.getContext(), scenic.getId(),
                        scenic.getName(), LiveListActivity.Origin.SCENIC);
                return null;
            });
        }
    }

    /**
     * The view is inflated with attachToRoot false so it can be added with the section margin;
     * this block adds no separator and leaves hasSection unchanged.
     */
    private void addTips() {
        if (scenic != null && scenic.getTips() != null) {
            ArticleItem tipItem = scenic.getTips();
            View strategyView = LayoutInflater.from(container.getContext())
                    .inflate(2131493304, container, false);
            StrategyViewHolder.from(strategyView).setData(tipItem);
            container.addView(strategyView, createSectionParams());
        }
    }

    /**
     * The guide is created whenever audio exists, but it is given data and attached only when the
     * header has a bottom content layout, with top and bottom margins from dimension resources.
     */
    private void addAudioGuide() {
        if (scenic != null && scenic.getAudio() != null) {
            audioGuide = new ScenicDetailAudioGuide(activity);
            if (headerView.getBottomContentLayout() != null) {
                audioGuide.setScenicData(activity, scenic);
                headerView.getBottomContentLayout().addView(audioGuide, createMarginParams(0,
                        activity.getResources().getDimensionPixelSize(2131165341), 0,
                        activity.getResources().getDimensionPixelSize(2131165552)));
            }
        }
    }

    private LinearLayout.LayoutParams createSectionParams() {
        return createMarginParams(0, sectionMargin, 0, 0);
    }

    private LinearLayout.LayoutParams createMarginParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    /**
     * The call order sets both the on-screen order and which separators appear, since each step
     * reads the hasSection value left by earlier ones. Views are only appended, so a second call
     * adds a second set of blocks.
     */
    public void populate(boolean skipDivider, Scenic scenic) {
        this.skipDivider = skipDivider;
        this.scenic = scenic;
        addAudioGuide();
        addLives();
        addBestSpot();
        addTips();
        addNotice();
        addTravelNotes();
    }

    /**
     * Asks the audio guide, if one was created, to refresh its play state.
     */
    public void releaseAudioGuide() {
        if(audioGuide != null){
            audioGuide.refreshPlayState();
        }
    }
}
