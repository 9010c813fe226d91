/*
 * Renders a travel route card with a cover, title, a destination-and-interest line, a formatted
 * price and an optional route tag. The class is open, so subclasses inherit this sizing and
 * binding. onCreateViewHolder sizes the cover once per holder. onBindViewHolder writes the fields
 * and attaches a TravelLineItemClickListener.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.SpanUtils

/**
 * @Description 旅行线路条目
 */
open class TravelLineItemViewProvider(val homeItem: HomeFragmentItemModelV3) : ItemViewProvider<ArticleEntityV3>() {

    override fun onCreateViewHolder(context: Context, inflater: LayoutInflater, parent: ViewGroup): SimpleViewHolder {
        val holder = super.onCreateViewHolder(context, inflater, parent)
        //  封面宽度为屏幕宽度的 0.872，按固定宽高比计算高度
        holder.itemView.findViewById<AsyncImageView>(R.id.iv_cover)?.let { ivCoverView ->
            (ivCoverView.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                val factor = 1.77717391
                val coverWidthPx = (PhoneInfoManager.INSTANCE.getScreenWidthPx() * 0.872f).toInt()
                layoutParams.width = coverWidthPx
                layoutParams.height = (coverWidthPx / factor).toInt()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        holder.itemView.findViewById<AsyncImageView>(R.id.iv_cover)?.setUrl(entity.image)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = entity.title
        // Both values must be non-empty; otherwise tv_desc is not written in this bind. For
        // example, "Lyon" and "12" give "Lyon · 12 Interested".
        if (!entity.dept_name_en.isNullOrEmpty() && !entity.view_num.isNullOrEmpty()) {
            //  目的地 + view_num
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = "${entity.dept_name_en} · ${entity.view_num} Interested"
        }

        holder.itemView.findViewById<TextView>(R.id.tv_price).text = SpanUtils.createPromptSpan(holder.itemView.context, entity.price)

        // A null or empty real_travel_en hides tv_line_tag; otherwise the tag is shown and the
        // text goes into tv_theme_aggregation.
        if (entity.real_travel_en.isNullOrEmpty()) {
            //  隐藏线路标签
            holder.itemView.findViewById<TextView>(R.id.tv_line_tag).visibility = View.GONE
        } else {
            //  显示线路标签
            holder.itemView.findViewById<TextView>(R.id.tv_line_tag).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_theme_aggregation).text = entity.real_travel_en
        }

        // The listener is replaced on every bind, so a recycled row routes to the entity it now
        // shows.
        holder.itemView.setOnClickListener(TravelLineItemClickListener(holder, entity))
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_home_page_travel_line_tag
    }
}
