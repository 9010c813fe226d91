/*
 * Provides a price-range filter panel with min and max text fields, a grid of preset ranges, a
 * reset button and a confirm button. Tapping a preset copies its bounds into the fields and
 * highlights that item. selectPriceTextView tracks the highlighted item so that only one stays
 * highlighted. Confirm validates the fields and passes the range as strings to the
 * OnPriceChangeListener, where an empty string stands for an open bound. Reset clears the
 * highlight and the fields without notifying the listener.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.utils.DimensionUtil

/**
 * Receives the confirmed range. Either value may be an empty string when that bound was left
 * blank, and both are empty when the filter is cleared.
 */
class TravelLineListPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) { interface OnPriceChangeListener { fun onPriceRangeSelected(minPrice: String, maxPrice: String) }
    /**
     * This holds the currently highlighted preset item, or null when none is highlighted.
     */
    private var selectPriceTextView: TextView? = null

    /**
     * One preset range, where start and end are also the exact text copied into the min and max
     * fields.
     */
    class TravelLineListFilterPriceEntry(val start: String, val end: String, select: Int)

    private var onPriceChangeListener: OnPriceChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_travel_line_list_price, this, true)
        setBackgroundResource(R.color.white)
        val bottomPadding = DimensionUtil.dpToPx(25F).toInt()
        setPadding(0, 0, 0, bottomPadding)

        selectPriceTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        selectPriceTextView?.setBackgroundResource(R.drawable.option_item_selected_bg)

        findViewById<Button>(R.id.view_travel_line_list_price_reset).setOnClickListener { v ->
            reset()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // If both fields are blank, this reports ("", "") and returns early, so the click is
        // tracked only once.
        findViewById<Button>(R.id.view_travel_line_list_price_to_view).setOnClickListener { v ->
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.view_travel_line_list_price_low).text) &&
                    TextUtils.isEmpty(findViewById<EditText>(R.id.view_travel_line_list_price_high).text)) {
                onPriceChangeListener?.onPriceRangeSelected("", "")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            // toInt throws NumberFormatException on non-digit text or on values beyond the Int
            // range, such as "99999999999", and the catch turns that into the price error toast.
            try {
                val minPrice = findViewById<EditText>(R.id.view_travel_line_list_price_low).text.toString()
                val maxPrice = findViewById<EditText>(R.id.view_travel_line_list_price_high).text.toString()

                if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                    // Equal bounds are rejected, so 500 and 500 shows the error, while 500 and 800
                    // is reported.
                    if (minPrice.toInt() < maxPrice.toInt()) {
                        onPriceChangeListener?.onPriceRangeSelected(minPrice, maxPrice)
                    } else {
                        TipsToast.show(R.string.h5_price_check_error)
                    }
                } else {
                    // Only one bound is set here, and the round trip through toInt normalises it,
                    // so "007" is reported as "7".
                    onPriceChangeListener?.onPriceRangeSelected(
                            if (TextUtils.isEmpty(minPrice)) "" else minPrice.toInt().toString(),
                            if (TextUtils.isEmpty(maxPrice)) "" else maxPrice.toInt().toString())
                }
            } catch (e: Exception) {
                TipsToast.show(R.string.h5_price_check_error)
            }

            // This is reached after both valid and rejected input, but not after the early return
            // above, which does its own tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Because of the safe cast, no presets are bound if this view isn't a FakeRecyclerView,
        // and the rest of the panel still works.
        val priceOptions = findViewById<View>(R.id.view_travel_line_list_price_options) as? FakeRecyclerView<TravelLineListFilterPriceEntry>
        priceOptions?.setData(initPriceOptionData(), 3, R.layout.item_line_list_price, object : FakeRecyclerView.ItemBinder<TravelLineListFilterPriceEntry> {
            override fun bind(view: View, e: TravelLineListFilterPriceEntry, position: Int) {
                val textView = view.findViewById<TextView>(R.id.txt_price)
                textView.text = context.getString(R.string.yuan_start_end, e.start, e.end)
                // Tapping a preset only fills the fields and moves the highlight, and the listener
                // is not called until confirm is tapped.
                view.setOnClickListener { v ->
                    findViewById<EditText>(R.id.view_travel_line_list_price_low).setText(Editable.Factory.getInstance().newEditable(e.start))
                    findViewById<EditText>(R.id.view_travel_line_list_price_high).setText(Editable.Factory.getInstance().newEditable(e.end))
                    setSelectPriceTextView(textView)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })

    }

    /**
     * Clears the highlight and both fields without calling the listener, so callers see no change
     * until confirm is tapped.
     */
    fun reset() {
        selectPriceTextView?.setTextColor(ContextCompat.getColor(context, R.color.c_666666))
        selectPriceTextView?.setBackgroundResource(R.drawable.option_item_normal_bg)
        selectPriceTextView = null
        findViewById<EditText>(R.id.view_travel_line_list_price_low).setText(Editable.Factory.getInstance().newEditable(""))
        findViewById<EditText>(R.id.view_travel_line_list_price_high).setText(Editable.Factory.getInstance().newEditable(""))
    }

    fun setOnPriceChangeListener(onPriceChangeListener: OnPriceChangeListener) {
        this.onPriceChangeListener = onPriceChangeListener
    }

    /**
     * Restores the old item's normal colours before highlighting the new one, which keeps at most
     * one item highlighted, and passing null just clears the highlight.
     */
    private fun setSelectPriceTextView(textView: TextView?) {
        selectPriceTextView?.setTextColor(ContextCompat.getColor(context, R.color.c_666666))
        selectPriceTextView?.setBackgroundResource(R.drawable.option_item_normal_bg)
        selectPriceTextView = textView

        selectPriceTextView?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        selectPriceTextView?.setBackgroundResource(R.drawable.option_item_selected_bg)
    }

    /**
     * Presets are listed in display order, so tapping the second one fills the fields with 1000
     * and 1999.
     */
    private fun initPriceOptionData(): ArrayList<TravelLineListFilterPriceEntry> {
        val data = ArrayList<TravelLineListFilterPriceEntry>()

        data.add(TravelLineListFilterPriceEntry("0", "1000", 1))
        data.add(TravelLineListFilterPriceEntry("1000", "1999", 2))
        data.add(TravelLineListFilterPriceEntry("2000", "3999", 3))

        return data
    }
}
