/*
 * Lays out a grid of departure city labels from a CommonCity list, highlights one and reports the
 * tapped city through a listener. setData accepts a list only while none is held, and
 * populateCityViews then clears the AverageGridLayout, adds one single-line label per city and
 * installs the click handler. The first city with a blank id starts highlighted. A tap moves the
 * orange text and the selected background to the tapped label and passes the city at that position
 * to the listener. reset drops the selection and rebuilds the labels, so the blank-id default is
 * highlighted again.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.utils.StringUtils

//出发城市

class TravelLineListOutCityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Points at a child of the grid. It must be cleared before the grid is rebuilt, or the default
     * selection is skipped.
     */
    private var mSelectTextView: TextView? = null
    private var mOnOutCityChangeListener: OnOutCityChangeListener? = null
    /**
     * Its order matches the order of the grid's children, which the click handler relies on to map
     * a position back to a city.
     */
    private var mDatas: ArrayList<CommonCity> = ArrayList()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_travel_line_list_out_city, this, true)
        setBackgroundResource(R.color.white)
        setPadding(0, 0, 0, DimensionUtil.dpToPx(25f).toInt())

        // mDatas is still empty here, so no labels are added and mSelectTextView stays null; the
        // grid fills once setData supplies cities.
        populateCityViews()

        mSelectTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
        mSelectTextView?.setBackgroundResource(R.drawable.bg_travel_line_list_out_city)
    }

    private fun populateCityViews() {
        // An empty list leaves the existing children and the click handler in place.
        if (mDatas.isNotEmpty()) {
            findCachedViewById<AverageGridLayout>(R.id.view_travel_line_list_out_city).removeAllViews()
            // All labels share this one params instance: wrap-content width and a 30dp height.
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtil.dpToPx(30f).toInt())
            mDatas.forEach {city ->
                val textView = TextView(context)
                textView.text = city.name
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                textView.setSingleLine()
                textView.layoutParams = params
                textView.gravity = Gravity.CENTER
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_dark))
                textView.setBackgroundResource(R.drawable.bg_travel_line_list_out_city)

                // Only the first blank-id city is preselected, because mSelectTextView is set once
                // and then no longer null. For example, ids "", "12", "" highlight only the first
                // label.
                if (StringUtils.isBlank(city.id) && mSelectTextView == null) {
                    mSelectTextView = textView
                    mSelectTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_orange))
                    mSelectTextView?.setBackgroundResource(R.drawable.bg_travel_line_list_out_city_select)
                }

                findCachedViewById<AverageGridLayout>(R.id.view_travel_line_list_out_city).addView(textView)
            }
            // The handler is replaced on every rebuild and reads mDatas at the moment of the
            // click.
            findCachedViewById<AverageGridLayout>(R.id.view_travel_line_list_out_city).setOnAverageItemClickListener(object : AverageGridLayout.OnAverageItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    mSelectTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                    mSelectTextView?.setBackgroundResource(R.drawable.bg_travel_line_list_out_city)
                    // The cast relies on every grid child being a TextView, which holds while this
                    // method is the only one that adds children.
                    mSelectTextView = view as TextView
                    mSelectTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_orange))
                    mSelectTextView?.setBackgroundResource(R.drawable.bg_travel_line_list_out_city_select)

                    // position is used as the index into mDatas, so the nth label reports the nth
                    // city.
                    if (mOnOutCityChangeListener != null) {
                        mOnOutCityChangeListener?.onCitySelected(ListUtils.getItem(mDatas, position) as CommonCity)
                    }
                }
            })
        }
    }

    /**
     * Only accepts a list while mDatas holds no items. For example, a second call with new cities
     * after a non-empty list changes nothing.
     */
    fun setData(data: ArrayList<CommonCity>) {
        if (ListUtils.getSize(mDatas) == 0) {
            mDatas = data
            populateCityViews()
        }
    }

    fun setOnOutCityChangeListener(onOutCityChangeListener: OnOutCityChangeListener) {
        mOnOutCityChangeListener = onOutCityChangeListener
    }

    interface OnOutCityChangeListener {
        fun onCitySelected(city: CommonCity)
    }

    /**
     * Clearing mSelectTextView before the rebuild lets populateCityViews pick the blank-id default
     * again. The listener is not called.
     */
    fun reset() {
        mSelectTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
        mSelectTextView?.setBackgroundResource(R.drawable.bg_travel_line_list_out_city)
        mSelectTextView = null

        populateCityViews()
    }

    /**
     * The same lazy id cache as in the sort view: it is filled on the first lookup and kept for
     * this view's lifetime.
     */
    private var viewIdCache: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T {
        if (viewIdCache === null) {
            viewIdCache = HashMap<Int, View?>()
        }

        var view = viewIdCache!![id]
        // A null entry counts as a miss, so an id missing from the layout is searched again on
        // each call.
        if (view === null) {
            view = findViewById<View>(id)
            viewIdCache!!.put(id, view)
        }
        return view as T
    }

}
