/*
 * Click listener whose only work is reporting the tapped view to the Sensors Data auto-track
 * helper; one shared instance serves every view.
 */
package com.bralera.intl.yyn.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 只上报神策点击事件的点击监听
 */
internal class TrackClickListener : View.OnClickListener {
    companion object {
        val instance = TrackClickListener()
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }
}
