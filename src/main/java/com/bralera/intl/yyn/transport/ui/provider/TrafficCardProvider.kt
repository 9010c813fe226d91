/*
 * Binds a TrafficCard to a row with an icon, a title and a description, and makes the whole row
 * open the card's url through DeepLinkRouter. The entity may be null, and every field read is
 * null-safe, so a null card passes null to each view and a null url to the router.
 */
package com.bralera.intl.yyn.transport.ui.provider

import android.view.View
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.transport.data.model.TrafficCard
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

class TrafficCardProvider : ItemViewProvider<TrafficCard>() {

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: TrafficCard?, position: Int) {
        holder.apply {
            val icon = getView<AsyncImageView>(R.id.traffic_card_icon)
            val title = getView<TextView>(R.id.traffic_card_title)
            val content = getView<TextView>(R.id.traffic_card_desc)

            icon.setUrl(entity?.icon)
            title.text = entity?.title
            content.text = entity?.desc
            itemView.setOnClickListener(OpenUrlClickListener(this, entity))
        }

    }

    /**
     * Keeps the holder and the card so that the click can look up the context and the url only
     * when the row is tapped.
     */
    private class OpenUrlClickListener(holder: SimpleViewHolder, card: TrafficCard?) : View.OnClickListener {

        private val holder: SimpleViewHolder
        private val card: TrafficCard?

        init {
            this.holder = holder
            this.card = card
        }

        override fun onClick(v: View?) {
            DeepLinkRouter.route(holder.getContext(), card?.url)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.holder_traffic_card_view
    }
}
