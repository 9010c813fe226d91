/*
 * A white panel of four category text views, with 25dp of bottom padding, that works as a
 * single-choice filter. Each click handler goes through updateSelection, which moves the blue
 * highlight from the previously selected view to the clicked one and then reports the chosen
 * category to the optional listener as a string. The selected view is the only shared state. reset
 * clears the highlight without notifying the listener.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.utils.DimensionUtil
import kotlinx.android.synthetic.main.view_travel_line_list_classify.view.*

/**
 * 列表的分类
 */
class TravelLineListClassifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 分类类型
     */
    enum class ClassifyType(val value: Int) {
        //全部
        UNLIMITED_CLASS(0),
        //机票+酒店
        AIRTICKET_HOTEL_CLASS(1),
        //接送站
        CAR_TICKET_CLASS(2),
        //其它
        OTHER_CLASS(3),
    }

    // The currently highlighted category view. It is null before any click and after reset, so
    // both reset and updateSelection use safe calls on it.
    private var selectedTextView: TextView? = null

    // Optional. When it is unset, clicks still move the highlight, but no category is reported.
    private var classifyChangeListener: OnClassifyChangeListener? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.view_travel_line_list_classify, this, true)

        setBackgroundResource(R.color.colorWhite)
        setPadding(0, 0, 0, DimensionUtil.dpToPx(25f).toInt())


        // All four handlers follow the same order: they update the selection and notify the
        // listener first, then pass the clicked view to the analytics helper.
        view_travel_line_list_type_unlimited.setOnClickListener {
            updateSelection(view_travel_line_list_type_unlimited)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view_travel_line_list_type_airticket_hotel.setOnClickListener {
            updateSelection(view_travel_line_list_type_airticket_hotel)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view_travel_line_list_type_car_ticket.setOnClickListener {
            updateSelection(view_travel_line_list_type_car_ticket)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view_travel_line_list_type_other.setOnClickListener {
            updateSelection(view_travel_line_list_type_other)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 重置(清除选中)
     */
    fun reset() {
        selectedTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))

        selectedTextView = null
    }

    private fun updateSelection(textView: TextView) {
        // Clicking the view that is already selected recolors it black and straight back to blue,
        // and the listener is notified again with the same category.
        selectedTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))

        selectedTextView = textView
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorMainBlue))

        when (textView.id) {
            view_travel_line_list_type_unlimited.id -> {
                // The unlimited choice is reported as an empty string, not as "0" from
                // UNLIMITED_CLASS.value.
                classifyChangeListener?.onClassifyChanged("")
            }
            view_travel_line_list_type_airticket_hotel.id -> {
                // The other choices send their enum value as text: AIRTICKET_HOTEL_CLASS gives
                // "1", CAR_TICKET_CLASS gives "2" and OTHER_CLASS gives "3".
                classifyChangeListener?.onClassifyChanged("${ClassifyType.AIRTICKET_HOTEL_CLASS.value}")
            }
            view_travel_line_list_type_car_ticket.id -> {
                classifyChangeListener?.onClassifyChanged("${ClassifyType.CAR_TICKET_CLASS.value}")
            }
            view_travel_line_list_type_other.id -> {
                classifyChangeListener?.onClassifyChanged("${ClassifyType.OTHER_CLASS.value}")
            }
        }
    }

    /**
     * 设置分类改变监听器
     */
    fun setOnClassifyChangeListener(onClassifyChangeListener: OnClassifyChangeListener) {
        // Replaces any earlier listener, which then receives no further clicks.
        classifyChangeListener = onClassifyChangeListener
    }

    /**
     * 分类改变监听器
     */
    interface OnClassifyChangeListener {
        /**
         * 选择分类改变事件
         */
        fun onClassifyChanged(classifyType: String)
    }
}
