/*
 * Shows three sort options as text labels, highlights the chosen one in orange and reports the
 * choice as an Int code through a listener. Every click goes through onOrderViewSelected, which
 * moves the highlight and maps the label's id to an OrderType value. mSelectOrderTextView holds
 * the one highlighted label. reset puts the highlight back on the overall option without notifying
 * the listener. Views are looked up once and kept in a per-instance id cache.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.utils.DimensionUtil

//出游线路排序

class TravelLineListOrderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    /**
     * value is the Int sent to listeners, not the ordinal; for example, HIGH_FIRST_ORDER arrives
     * as 2.
     */
    enum class OrderType(val value: Int) {
        OVERALL_ORDER(1), //综合排序
        HIGH_FIRST_ORDER(2),
        LOW_FIRST_ORDER(3)
    }

    /**
     * This is the label currently drawn in orange. Every selection path recolors it dark before
     * replacing it, so at most one label is highlighted.
     */
    private var mSelectOrderTextView: TextView? = null

    /**
     * Stays null until a listener is set; clicks before that still move the highlight but report
     * nothing.
     */
    private var mOnTravelLineOrderChangeListener: OnTravelLineOrderChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_travel_line_list_order, this, true)
        setBackgroundResource(R.color.white)
        setPadding(0, 0, 0, DimensionUtil.dpToPx(25f).toInt())

        // The overall label is the default selection when the view is created.
        if (mSelectOrderTextView == null) {
            mSelectOrderTextView = findCachedViewById<TextView>(R.id.view_travel_line_list_order_overall)
        }
        mSelectOrderTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_orange))

        findCachedViewById<TextView>(R.id.view_travel_line_list_order_overall).setOnClickListener {
            onOrderViewSelected(findCachedViewById<TextView>(R.id.view_travel_line_list_order_overall))
        }
        findCachedViewById<TextView>(R.id.view_travel_line_list_order_high_first).setOnClickListener {
            onOrderViewSelected(findCachedViewById<TextView>(R.id.view_travel_line_list_order_high_first))
        }
        findCachedViewById<TextView>(R.id.view_travel_line_list_order_low_first).setOnClickListener {
            onOrderViewSelected(findCachedViewById<TextView>(R.id.view_travel_line_list_order_low_first))
        }
    }

    /**
     * The highlight moves first and the listener is called after. Clicking the label that is
     * already selected recolors it dark and then orange again, and still reports the same code.
     */
    private fun onOrderViewSelected(selectTextView: TextView?) {
        mSelectOrderTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_dark))

        mSelectOrderTextView = selectTextView
        mSelectOrderTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_orange))

        // The branches compare view ids; an id that matches none of the three labels moves the
        // highlight but reports nothing.
        when (selectTextView?.id) {
            findCachedViewById<TextView>(R.id.view_travel_line_list_order_overall).id -> {
                mOnTravelLineOrderChangeListener?.onOrderTypeChanged(OrderType.OVERALL_ORDER.value)
            }
            findCachedViewById<TextView>(R.id.view_travel_line_list_order_high_first).id -> {
                mOnTravelLineOrderChangeListener?.onOrderTypeChanged(OrderType.HIGH_FIRST_ORDER.value)
            }
            findCachedViewById<TextView>(R.id.view_travel_line_list_order_low_first).id -> {
                mOnTravelLineOrderChangeListener?.onOrderTypeChanged(OrderType.LOW_FIRST_ORDER.value)
            }
        }
    }

    /**
     * Only moves the highlight to the overall label; onOrderTypeChanged is not called.
     */
    fun reset() {
        mSelectOrderTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_dark))

        mSelectOrderTextView = findCachedViewById<TextView>(R.id.view_travel_line_list_order_overall)
        mSelectOrderTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_orange))
    }

    fun setOnTravelLineOrderChangeListener(onTravelLineOrderChangeListener: OnTravelLineOrderChangeListener) {
        mOnTravelLineOrderChangeListener = onTravelLineOrderChangeListener
    }

    interface OnTravelLineOrderChangeListener {
        fun onOrderTypeChanged(order: Int)
    }

    /**
     * Created lazily on the first lookup and kept for the lifetime of this view.
     */
    private var viewIdCache: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T {
        if (viewIdCache === null) {
            viewIdCache = HashMap<Int, View?>()
        }

        var view = viewIdCache!![id]
        // A stored null counts as a miss, so an id that is absent from the layout is searched
        // again on each call.
        if (view === null) {
            view = findViewById<View>(id)
            viewIdCache!!.put(id, view)
        }
        return view as T
    }

}
