/*
 * A header bar for a travel line list. It turns a list of line types into equal-width radio tabs,
 * and it tints four filter labels by their selected state. When a tab is checked, its check
 * listener clears the bold style on every tab, bolds the checked one, and passes the line type's
 * id through selectedNavigation to the registered listener. Only ids 1, 2 and 3 reach the
 * listener. Register the listener before the user taps a tab, or the selection is dropped.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.LineType
import com.bralera.intl.yyn.utils.DimensionUtil

class TravelLineListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Holds every tab that setData has created, so that checking one tab can restyle all the
     * others. setData only appends to this list.
     */
    private val mRadioButtonList = ArrayList<RadioButton>()
    private var mOnTravelLineListHeaderChangeListener: OnTravelLineListHeaderChangeListener? = null
    private lateinit var tvOrder: TextView
    private lateinit var tvDeparture: TextView
    private lateinit var tvDestination: TextView
    private lateinit var tvPrice: TextView
    private lateinit var vgFilter: LinearLayout
    private lateinit var vgFilterContainer: ViewGroup

    init {
        LayoutInflater.from(context).inflate(R.layout.view_travel_line_list_header, this, true)
        tvOrder = findViewById(R.id.view_travel_line_list_header_order)
        tvDeparture = findViewById(R.id.view_travel_line_list_header_out)
        tvDestination = findViewById(R.id.view_travel_line_list_header_destination)
        tvPrice = findViewById(R.id.view_travel_line_list_header_price)
        vgFilter = findViewById(R.id.layout_travel_line_list_header_filter)
        vgFilterContainer = findViewById(R.id.layout_travel_line_list_header_filter_container)

        // Runs once, after the first layout pass, when the real widths are known. If the filter
        // row is narrower than its container, each child loses its margins and gets a minimum
        // width of a quarter of the container. For example, a 1080 px container gives each child a
        // 270 px minimum, using integer division.
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (vgFilter.width < vgFilterContainer.width) {
                    for (i in 0 until vgFilter.childCount) {
                        val child = vgFilter.getChildAt(i)
                        val layoutParams = child.layoutParams as LinearLayout.LayoutParams
                        child.minimumWidth = vgFilterContainer.width / 4
                        layoutParams.marginStart = 0
                        layoutParams.marginEnd = 0
                        layoutParams.setMargins(0, 0, 0, 0)
                        child.layoutParams = layoutParams
                    }
                }

                // Removing the listener keeps the adjustment to a single pass. Otherwise every
                // later layout would run the loop again.
                this@TravelLineListHeaderView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun setData(checkedId: Int?, rbList: ArrayList<LineType>) {
        // One params object is shared by all tabs. Width 0 with weight 1 splits the group's width
        // equally among the tabs. The height is 40 dp converted to pixels.
        val lp = RadioGroup.LayoutParams(0, DimensionUtil.dpToPx(40f).toInt(), 1f)

        for (lineType in rbList) {

            // Only these three routes become tabs; every other line type in rbList is skipped.
            if (lineType.route == "yynintl://travel_line_daily" || lineType.route == "yynintl://travel_line_group" || lineType.route == "yynintl://travel_line_free") {
                val rb = RadioButton(context)
                rb.layoutParams = lp
                rb.background = ContextCompat.getDrawable(rb.context, R.drawable.bg_travel_line_type)
                rb.setButtonDrawable(ContextCompat.getDrawable(rb.context, android.R.color.transparent))
                rb.gravity = Gravity.CENTER
                rb.setTextColor(ContextCompat.getColor(rb.context, R.color.primary_gray))
                rb.text = lineType.name

                // The id is converted to Int before the comparison. If checkedId is null, a line
                // type whose id is also null counts as checked.
                if (checkedId == lineType.id?.toInt()) {
                    rb.typeface = Typeface.DEFAULT_BOLD
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    // This is set before the check listener is attached, so the initial selection
                    // does not notify the listener.
                    rb.isChecked = true

                } else {
                    rb.typeface = Typeface.DEFAULT
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    rb.isChecked = false
                }

                // Unchecking the other tabs fires their own listeners with isChecked false, and
                // those do nothing. The tab is then set checked again, because the loop also
                // clears the tab being checked.
                rb.setOnCheckedChangeListener { v, isChecked ->
                    if (isChecked) {
                        for (radioButtonItem in mRadioButtonList) {
                            radioButtonItem.typeface = Typeface.DEFAULT
                            radioButtonItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                            radioButtonItem.isChecked = false
                        }
                        v.typeface = Typeface.DEFAULT_BOLD
                        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                        v.isChecked = true
                        // Uses this line type's id, not its route, so the listener's value depends
                        // on how the server numbers the types.
                        selectedNavigation(lineType.id?.toInt())
                    }
                }

                mRadioButtonList.add(rb)
                // The RadioGroup is looked up by id for each tab that is added.
                findViewById<RadioGroup>(R.id.rg_navigator).addView(rb)
            }
        }
    }

    fun setOnTravelLineListHeaderChangeListener(onTravelLineListHeaderChangeListener: OnTravelLineListHeaderChangeListener) {
        mOnTravelLineListHeaderChangeListener = onTravelLineListHeaderChangeListener
    }

    /**
     * Maps the id to a HeaderLineType value. For 1, 2 or 3 it forwards that same number. Null, any
     * other id, or a missing listener produce no call.
     */
    fun selectedNavigation(checkedId: Int?) {
        when (checkedId) {
            HeaderLineType.A_DAY_TOUR.value -> mOnTravelLineListHeaderChangeListener?.onHeaderLineTypeSelected(HeaderLineType.A_DAY_TOUR.value)
            HeaderLineType.FREE_WALKER.value -> mOnTravelLineListHeaderChangeListener?.onHeaderLineTypeSelected(HeaderLineType.FREE_WALKER.value)
            HeaderLineType.PACKAGE_TOUR.value -> mOnTravelLineListHeaderChangeListener?.onHeaderLineTypeSelected(HeaderLineType.PACKAGE_TOUR.value)
        }
    }

    /**
     * Returns all four filter labels to the unselected colour and icon.
     */
    fun resetSelectedTextView() {
        selectedTextView(tvOrder, false, true)
        selectedTextView(tvDeparture, false, true)
        selectedTextView(tvDestination, false, true)
        selectedTextView(tvPrice, false, true)
    }

    /**
     * CLASSIFY (5) and any unknown id match no branch and change nothing.
     */
    fun selectedScreening(id: Int, isSelected: Boolean) {
        when (id) {
            SelectedType.ORDER.value -> {
                selectedTextView(tvOrder, isSelected, true)
            }
            SelectedType.OUT_CITY.value -> {
                selectedTextView(tvDeparture, isSelected, true)
            }
            SelectedType.DEST_CITY.value -> {
                selectedTextView(tvDestination, isSelected, true)
            }
            SelectedType.PRICE.value -> {
                selectedTextView(tvPrice, isSelected, true)
            }
        }
    }

    /**
     * When selected, the text colour changes and the icon is drawn at the end of the text. With
     * isUpdateIcon false only the colour changes, but both callers here pass true.
     */
    private fun selectedTextView(textView: TextView, isSelected: Boolean, isUpdateIcon: Boolean) {
        if (isSelected) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
            if (isUpdateIcon) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_filter_selected), null)
            }
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_dark))
            if (isUpdateIcon) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_filter), null)
            }
        }
    }

    /**
     * 线路类型
     * (1:一日游; 2:跟团游; 3:自由行)
     */
    enum class HeaderLineType constructor(val value: Int) {
        /**
         *一日游
         */
        A_DAY_TOUR(1),
        /**
         *跟团游
         */
        PACKAGE_TOUR(2),
        /**
         *自由行
         */
        FREE_WALKER(3),
    }

    /**
    * 条件筛选类型
    */
    enum class SelectedType constructor(val value: Int) {
        /**
         *排序
         */
        ORDER(1),
        /**
         *出发地
         */
        OUT_CITY(2),
        /**
         *目的地
         */
        DEST_CITY(3),
        /**
         *价格
         */
        PRICE(4),
        /**
         *分类
         */
        CLASSIFY(5),
    }

    /**
     * Receives 1, 2 or 3, the HeaderLineType values forwarded by selectedNavigation.
     */
    interface OnTravelLineListHeaderChangeListener {
        fun onHeaderLineTypeSelected(type: Int)
    }
}
