/*
 * Binds an ArticleItem to a strategy card view. The item's title is always set, and the first
 * article in its list fills the content, description, image and card click action. When the list
 * is null or empty, the card is hidden and its click handler is removed, so a recycled view keeps
 * no stale navigation.
 */
package com.bralera.intl.yyn.ui.view

import android.view.View
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.ArticleItem
import com.bralera.intl.yyn.viewhelper.setGoneForRecyclerViewItem
import com.bralera.intl.yyn.viewhelper.setVisibleIfGoneForRecyclerViewItem

class StrategyViewHolder private constructor(private val strategyView: View) {
    companion object {
        @JvmStatic
        fun from(strategyView: View): StrategyViewHolder {
            return StrategyViewHolder(strategyView)
        }
    }

    private val tvTitle = strategyView.findViewById<TextView>(R.id.tv_title)
    private val tvContent = strategyView.findViewById<TextView>(R.id.tv_content)
    private val tvDesc = strategyView.findViewById<TextView>(R.id.tv_desc)
    private val ivImage = strategyView.findViewById<AsyncImageView>(R.id.iv_strategy)
    /**
     * This is public, and no listener is set on it here, so callers attach their own handler.
     */
    val viewMore = strategyView.findViewById<DrawableCenterTextView>(R.id.tv_view_more)


    fun setData(data: ArticleItem) {
        tvTitle.text = data.title


        if (data.articleList == null || data.articleList!!.isEmpty()) {
            strategyView.setGoneForRecyclerViewItem()
            strategyView.setOnClickListener(null)

        } else {
            // This re-shows a card that an earlier empty bind hid.
            strategyView.setVisibleIfGoneForRecyclerViewItem(true)
            // Only the first article is shown, and the rest of the list is ignored.
            val article = data.articleList!!.elementAt(0)
            tvContent.text = article.title
            tvDesc.text = article.content
            ivImage.setUrl(article.pic)
            strategyView.setOnClickListener(ArticleClickListener(article))
        }
    }
}
