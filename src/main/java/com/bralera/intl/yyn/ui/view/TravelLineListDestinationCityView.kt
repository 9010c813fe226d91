/*
 * A white panel, with 25dp of bottom padding, that shows one single-line, centered, 30dp-high text
 * chip per destination city and lets the user pick one. setData fills the city list once, and
 * renderCities rebuilds the chips. The rebuild pre-highlights the first city whose id is blank and
 * installs the click callback, which moves the highlight and reports the chosen CommonCity.
 * selectedTextView is shared by renderCities, the click callback and reset. reset clears it and
 * rebuilds the chips, so the blank-id city becomes selected again.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.utils.StringUtils
import kotlinx.android.synthetic.main.view_travel_line_list_destination_city.view.*

/**
 * 旅游线路列表服务目的地
 */
class TravelLineListDestinationCityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var selectedTextView: TextView? = null

    private var changeListener: OnDestinationCityChangeListener? = null

    // Starts empty, so the renderCities call in init adds nothing, and chips appear only after
    // setData.
    private var cities: ArrayList<CommonCity> = arrayListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_travel_line_list_destination_city, this, true)

        setBackgroundResource(R.color.colorWhite)
        setPadding(0, 0, 0, DimensionUtil.dpToPx(25f).toInt())

        renderCities()

        selectedTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        selectedTextView?.setBackgroundResource(R.drawable.common_bg_source_city)
    }

    private fun renderCities() {
        // With an empty list, the existing chips and any earlier click callback are left as they
        // are.
        if (cities.isNotEmpty()) {
            view_travel_line_list_destination_city.removeAllViews()

            // Every chip is given this same params object, with content width and a height of 30dp
            // converted to pixels.
            val textViewLayoutParams = ViewGroup.MarginLayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    DimensionUtil.dpToPx(30f).toInt()
            )

            for (city in cities) {
                val cityView = TextView(context)

                cityView.text = city.name
                cityView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                cityView.setSingleLine()
                cityView.layoutParams = textViewLayoutParams
                cityView.gravity = Gravity.CENTER
                cityView.ellipsize = TextUtils.TruncateAt.END
                cityView.setTextColor(ContextCompat.getColor(cityView.context, R.color.colorBlack))
                cityView.setBackgroundResource(R.drawable.common_bg_source_city)

                /**
                 * 如果是全部目的地（不限），默认选中
                 */
                if (StringUtils.isBlank(city.id) && selectedTextView == null) {
                    selectedTextView = cityView

                    selectedTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorMainBlue))
                    selectedTextView?.setBackgroundResource(R.drawable.common_bg_source_city_activated)
                }

                view_travel_line_list_destination_city.addView(cityView)
            }

            /**
             * 添加选择回调
             */
            view_travel_line_list_destination_city.setOnAverageItemClickListener { view, position ->
                if (changeListener != null) {

                    selectedTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                    selectedTextView?.setBackgroundResource(R.drawable.common_bg_source_city)

                    selectedTextView = view as TextView
                    selectedTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorMainBlue))
                    selectedTextView?.setBackgroundResource(R.drawable.common_bg_source_city_activated)

                    changeListener!!.onDestinationCitySelected(ListUtils.getItem(cities, position))
                }
            }
        }
    }

    fun setData(data: ArrayList<CommonCity>) {
        // Only the first non-empty list is accepted, and later calls are ignored while cities
        // holds items. Passing an empty list leaves cities empty, so a later call can still fill
        // it.
        if (ListUtils.getSize(cities) == 0) {
            cities = data
            renderCities()
        }
    }

    fun setOnDestinationChangeListener(onDestinationCityChangeListener: OnDestinationCityChangeListener) {
        changeListener = onDestinationCityChangeListener
    }

    /**
     * 清空选择
     */
    fun reset() {
        selectedTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        selectedTextView?.setBackgroundResource(R.drawable.common_bg_source_city)

        selectedTextView = null

        // Because selectedTextView is now null, the rebuild re-highlights the first blank-id city.
        // The listener is not told about this selection.
        renderCities()
    }

    /**
     * 目的地选择监听器
     */
    interface OnDestinationCityChangeListener {
        /**
         * 选择目的地改变事件
         */
        fun onDestinationCitySelected(city: CommonCity)
    }
}
