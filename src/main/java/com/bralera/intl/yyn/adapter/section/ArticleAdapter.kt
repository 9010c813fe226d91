/*
 * Shows at most maxItemCount article rows from the items held by the base adapter, each with a
 * picture, title, optional tag and view count. A tap opens the article's h5 page in the web view
 * with its title, then reports the click to the analytics tracking helper.
 */
package com.bralera.intl.yyn.adapter.section

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder

/**
 * Article list capped at maxItemCount entries; a click opens the article's h5 page.
 */
open class ArticleAdapter(
    recyclerView: RecyclerView,
    private val maxItemCount: Int
) : BaseRecyclerViewAdapter<ArticleSectionItem>(recyclerView) {

    /**
     * Every row uses the same layout, so the view type is ignored.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_section_article
    }

    override fun getItemCount(): Int {
        // Caps the row count: 8 items with maxItemCount 5 give 5 rows, and 3 items give 3.
        return if (items.size <= maxItemCount) items.size else maxItemCount
    }

    override fun onBindViewHolderImp(holder: BaseViewHolder, article: ArticleSectionItem, position: Int, scrollState: Int) {
        // Guards against binding a position past the cap.
        if (position >= itemCount) {
            return
        }
        (holder.getView(R.id.ivArticle) as AsyncImageView)
            .setUrl(article.picUrl(), ContextCompat.getDrawable(holder.itemView.context, R.drawable.img_default))
        (holder.getView(R.id.tvArticleTitle) as TextView)
            .text = article.title()
        (holder.getView(R.id.tvArticleTag) as TextView).apply {
            // An empty tag hides the label instead of leaving an empty box.
            visibility = if (TextUtils.isEmpty(article.tag())) View.GONE else View.VISIBLE
            text = article.tag()
        }
        (holder.getView(R.id.tvArticleViewCount) as TextView)
            .text = article.articleViewCount()
        holder.itemView.setOnClickListener { view ->
            BaseWebViewActivity.startIntent(holder.itemView.context, article.h5Url(), article.title())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
