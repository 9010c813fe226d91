/*
 * Text view used as a route-stop marker: init fixes its centred 12sp text, text colour and 24dp
 * minimum size. setData puts in the stop number and picks the normal or selected round background
 * before the view is drawn into an icon.
 */
package com.bralera.intl.yyn.ui.mapguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.utils.DimensionUtil

/**
 * Round route-stop marker with the stop number; drawn into a map icon with
 * BitmapDescriptorFactory.fromView. normal = false gives the selected look.
 */
class MapLineMarkerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        textSize = 12f
        // The same dp value sets both the minimum width and the minimum height, so a short number
        // still gets a square view of at least 24dp.
        val size = DimensionUtil.dpToPx(24f).toInt()
        minWidth = size
        minHeight = size
        setTextColor(ContextCompat.getColor(context, R.color.map_line_marker_text))
    }

    /**
     * This must run before the view is turned into a bitmap, because both the text and the
     * background are set here.
     */
    fun setData(index: Int, normal: Boolean) {
        text = index.toString()
        setBackgroundResource(if (normal) R.drawable.map_line_marker_normal else R.drawable.map_line_marker_selected)
    }
}
