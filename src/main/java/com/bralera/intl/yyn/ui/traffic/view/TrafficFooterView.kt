/*
 * A footer view that inflates a layout with one button. setData hides the footer unless both
 * urlName and urlValue are non-empty. Otherwise it labels the button with urlName and, on click,
 * hands urlValue to DeepLinkRouter.
 */
package com.bralera.intl.yyn.ui.traffic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.model.TrafficData

class TrafficFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        setPadding(0, 0, 0, 0)
        // attachToRoot is true, so the layout's children are added directly into this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.traffic_footer_view, this, true)
    }

    fun setData(data: TrafficData) {
        if (data.urlName.isNullOrEmpty() || data.urlValue.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            findViewById<Button>(R.id.traffic_footer_view_btn)?.let {
                it.text = data.urlName

                // Each setData call replaces the listener, so clicks route the most recently set
                // data.
                it.setOnClickListener {
                    DeepLinkRouter.route(it.context, data.urlValue)
                }
            }
        }
    }
}
