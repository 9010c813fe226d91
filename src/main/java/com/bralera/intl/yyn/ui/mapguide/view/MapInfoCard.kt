package com.bralera.intl.yyn.ui.mapguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bralera.intl.yyn.R

/**
 * One card of the map info window: the point's name and description, its stop number on a route
 * (hidden while 0) and an optional right button.
 */
class MapInfoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val tvTitle: TextView
    private val tvDesc: TextView
    private val tvIndex: TextView
    private val tvRightButton: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_map_info_card, this)
        tvTitle = findViewById(R.id.tvMapInfoTitle)
        tvDesc = findViewById(R.id.tvMapInfoDesc)
        tvIndex = findViewById(R.id.tvMapInfoIndex)
        tvRightButton = findViewById(R.id.tvMapInfoRightButton)
        tvRightButton.visibility = View.GONE
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun setDesc(desc: String?) {
        tvDesc.text = desc
        tvDesc.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setIndex(index: Int) {
        tvIndex.text = index.toString()
        tvIndex.visibility = if (index > 0) View.VISIBLE else View.GONE
    }

    /** Hides the right button, for a point that has none. */
    fun hideRightButton() {
        tvRightButton.visibility = View.GONE
    }

    /** Shows the right button with the text and a left icon; a tap runs onClick. */
    fun setRightButton(text: String, iconRes: Int, onClick: () -> Unit) {
        tvRightButton.text = text
        tvRightButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        tvRightButton.setOnClickListener { onClick() }
        tvRightButton.visibility = View.VISIBLE
    }
}
