/*
 * Shows a section of articles as a vertical list with dividers, where tapping an article opens its
 * h5Url in a web view activity titled with the article title. bindRecyclerView overrides the list
 * setup from Section, and the two bind overloads differ only in the item click handler, the holder
 * one passing null.
 */
package com.bralera.intl.yyn.adapter.section

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder

class ArticleSection(title: String?, subTitle: String?, moreText: String?, showMore: Boolean)
    : Section<ArticleSectionItem>(title, subTitle, showMore, moreText, 5) {

    fun bind(view: ViewGroup, onMoreClickListener: () -> Unit) {
        super.bind(view,
                { position ->
                    BaseWebViewActivity.startIntent(view.context, getItems()[position].h5Url(), getItems()[position].title())
                },
                onMoreClickListener)
    }

    fun bind(holder: BaseViewHolder, onMoreClickListener: () -> Unit) {
        super.bind(holder, null, onMoreClickListener)
    }

    override fun bindRecyclerView(recyclerView: RecyclerView, onItemClickListener: ((position: Int) -> Unit)?) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        // The itemDecorationCount check keeps repeated binds of the same RecyclerView from
        // stacking dividers, and an empty section gets none.
        if (getItems().isNotEmpty() && recyclerView.itemDecorationCount == 0) {
            val builder = HorizontalDividerItemDecoration.Builder(recyclerView.context)
                    .sizeResId(2131165343)
                    .showLastDivider()
                    .build()
            recyclerView.addItemDecoration(builder)
        }
        // A new ArticleAdapter is built on every call, limited by getMaxItemCount and filled with
        // this section's current items.
        recyclerView.adapter = ArticleAdapter(recyclerView, getMaxItemCount()).apply { setItems(this@ArticleSection.getItems()) }
    }
}
