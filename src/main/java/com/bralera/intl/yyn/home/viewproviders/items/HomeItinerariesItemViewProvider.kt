/*
 * Shows an ArticleEntityV3 as an itinerary card. The cover image is sized once per holder, when
 * the holder is created, from the screen width alone, so binding does not resize it. Each bind
 * sets the cover URL, days, title, brief and city. It also sets a tap handler that opens the
 * entity's URL in a full-screen web view after percent-decoding it.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import java.net.URLDecoder

class HomeItinerariesItemViewProvider
    : ItemViewProvider<ArticleEntityV3>() {

    override fun onCreateViewHolder(context: Context?, inflater: LayoutInflater?, parent: ViewGroup?): SimpleViewHolder {
        val viewHolder = super.onCreateViewHolder(context, inflater, parent)

        val avatar = viewHolder.getView<AsyncImageView>(R.id.iv_cover)
        avatar?.let {
            val layoutParam = avatar.layoutParams
            // Only ConstraintLayout params are resized; with any other params the cover keeps its
            // size from the layout XML.
            if (layoutParam is ConstraintLayout.LayoutParams) {
                // For example, on a 1080px screen the width is 1080 × 0.872 = 941.76, truncated to
                // 941. The height is then 941 / 1.77717391 ≈ 529.49, truncated to 529.
                layoutParam.width = (PhoneInfoManager.INSTANCE.screenWidthPx * 0.872f).toInt()
                layoutParam.height = (layoutParam.width / (1.77717391).toDouble()).toInt()
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        val cover = holder.getView<AsyncImageView>(R.id.iv_cover)
        cover?.setUrl(entity.image)

        holder.setText(R.id.tv_days, entity.days)
        holder.setText(R.id.tv_title, entity.title)
        holder.setText(R.id.tv_brief, entity.brief)
        holder.setText(R.id.tv_city, entity.city)

        // A new listener is made on every bind, so a recycled holder opens the entity it is
        // showing now and not one bound earlier.
        holder.itemView.setOnClickListener(ItineraryClickListener(holder, entity))
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_itinerary
    }

    private class ItineraryClickListener(private val holder: SimpleViewHolder,
                                private val entity: ArticleEntityV3) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The entity URL is percent-decoded before it is passed on, so an encoded URL from the
            // model opens in its plain form.
            BaseWebViewActivity.startIntentNormalFullScreen(holder.context, URLDecoder.decode(entity.url),
                    entity.title, false, true,
                    null, false, true, false)
        }
    }
}
