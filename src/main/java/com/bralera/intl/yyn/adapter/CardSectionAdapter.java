package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.section.GridSection;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.view.StrategyViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.viewhelper.ViewGoneKtKt;

/**
 * Rows of a city or district card: each row's position is its section kind. A null section hides
 * its row, the tips row shows the strategy view, and every other row is a section that the card
 * binds in {@link #bindSection}.
 */
public abstract class CardSectionAdapter extends SimpleListAdapter<ArticleItem> {
    protected final Context context;
    private final int tipsRow;

    protected CardSectionAdapter(RecyclerView recyclerView, int tipsRow) {
        super(recyclerView);
        this.context = recyclerView.getContext();
        this.tipsRow = tipsRow;
    }

    /**
     * The row's position is its section kind, so every row gets its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a recycled row is only ever rebound at the
        // position it was created for. Row constants must equal positions.
        return position;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // Only the tips row uses the strategy layout. Every other row gets the generic container
        // that bindSection casts to ViewGroup.
        return viewType == tipsRow ? R.layout.view_scenic_detail_strategy : R.layout.layout_section_container;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, ArticleItem item, int position, int viewType) {
        if (item == null) {
            // The row is collapsed instead of removed, so the positions of the later rows, and
            // with them their kinds, stay unchanged.
            ViewGoneKtKt.setGoneForRecyclerViewItem(holder.itemView);
            return;
        }
        if (viewType == tipsRow) {
            StrategyViewHolder.from(holder.itemView).setData(item);
            return;
        }
        bindSection((ViewGroup) holder.itemView, item, viewType, context.getString(R.string.card_detail_more));
    }

    protected abstract void bindSection(ViewGroup sectionView, ArticleItem item, int viewType, String moreText);

    /**
     * Link tiles that open their own url; "more" opens the section's url.
     */
    protected void bindLinkSection(ViewGroup sectionView, ArticleItem item, String moreText) {
        // "More" is offered only when the section is not over and has a url to open.
        GridSection linkSection = new GridSection(item.getTitle(), nullToEmpty(item.getDescript()), moreText,
                !item.isOver() && !TextUtils.isEmpty(item.getUrl()));
        linkSection.setData(item.getArticleList());
        linkSection.bind(sectionView, index -> {
            // The tile url is read from the section's own items, which may differ from
            // item.getArticleList().
            openUrl(linkSection.getItems().get(index).url());
            return null;
        }, () -> {
            openUrl(item.getUrl());
            return null;
        });
    }

    /**
     * App links (yynintl://) go through the router; any other non-empty url opens in the web view.
     */
    protected void openUrl(String url) {
        // A null or empty url does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix match is case-sensitive; any other scheme, including an upper-case variant,
        // goes to the web view.
        if (url.startsWith("yynintl://")) {
            DeepLinkRouter.route(context, url);
        } else {
            BaseWebViewActivity.startIntent(context, url);
        }
    }

    /**
     * Used for descriptions handed to sections that take a non-null text.
     */
    protected static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
