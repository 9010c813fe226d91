/*
 * Handles a tap on a nearby row: opens the article's url through DeepLinkRouter with the row
 * view's context, then reports the click to Sensors analytics.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

internal class NearbyItemClickListener(private val holder: SimpleViewHolder, private val entity: ArticleEntityV3) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The holder and entity are fixed at construction, so each bind must attach a new
        // listener.
        DeepLinkRouter.route(holder.itemView.context, entity.url)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
