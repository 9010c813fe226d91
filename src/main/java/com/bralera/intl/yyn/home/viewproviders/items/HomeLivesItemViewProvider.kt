/*
 * Shows an ArticleEntityV3 as a live card. The card has a cover image sized from the screen width,
 * a title, and a brief line built from the city and the view count. Tapping the card sends the
 * entity's URL to DeepLinkRouter. The cover gets the same width and height twice: once when the
 * holder is created and again on every bind, before the image URL is set. The class is open, and
 * it takes a HomeFragmentItemModelV3 that it keeps as a public property.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

open class HomeLivesItemViewProvider(val homeItem: HomeFragmentItemModelV3)
    : ItemViewProvider<ArticleEntityV3>() {

    override fun onCreateViewHolder(context: Context?, inflater: LayoutInflater?, parent: ViewGroup?): SimpleViewHolder {
        val viewHolder = super.onCreateViewHolder(context, inflater, parent)

        val avatar = viewHolder.getView<AsyncImageView>(R.id.iv_cover)
        avatar?.let {
            val layoutParam = avatar.layoutParams
            // For example, on a 720px screen the width is 720 × 0.872 = 627.84, truncated to 627.
            // The height is then 627 / 1.77717391 ≈ 352.8, truncated to 352.
            if (layoutParam is ConstraintLayout.LayoutParams) {
                layoutParam.width = (PhoneInfoManager.INSTANCE.screenWidthPx * 0.872f).toInt()
                layoutParam.height = (layoutParam.width / (1.77717391).toDouble()).toInt()
            }
        }

        return viewHolder
    }

    /**
     * Binding applies the cover size from onCreateViewHolder again. The image URL is set only when
     * the cover view is found.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        val avatar = holder.getView<AsyncImageView>(R.id.iv_cover)
        avatar?.let {
            val layoutParam = avatar.layoutParams
            if (layoutParam is ConstraintLayout.LayoutParams) {
                layoutParam.width = (PhoneInfoManager.INSTANCE.screenWidthPx * 0.872f).toInt()
                layoutParam.height = (layoutParam.width / (1.77717391).toDouble()).toInt()
            }

            avatar.setUrl(entity.image)
        }
        holder.setText(R.id.tv_title, entity.title)
        // For example, a city of "Paris" and a view_num of 120 give "Paris · 120 Viewed". A null
        // value is written as the text "null" by the string template.
        holder.setText(R.id.tv_brief, "${entity.city} · ${entity.view_num} Viewed")

        // A new listener on every bind keeps a recycled holder routing to the entity it is showing
        // now.
        holder.itemView.setOnClickListener(LiveClickListener(holder, entity))
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_lives
    }

    private class LiveClickListener(private val holder: SimpleViewHolder,
                            private val entity: ArticleEntityV3) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The URL goes to the router as stored, without the decoding the itinerary card
            // applies.
            DeepLinkRouter.route(holder.context, entity.url)
        }
    }
}
