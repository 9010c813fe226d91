/*
 * Shows TrafficData titles as a selectable strip where only one id, held in selectedId, is
 * highlighted at a time. The highlighted title is bold with a green underline drawable. Other
 * titles get a transparent drawable of the same bounds, so text does not shift when selection
 * changes. When nothing is selected, binding position 0 selects it. selectItem changes the id,
 * redraws every row and scrolls forward if needed.
 */
package com.bralera.intl.yyn.ui.traffic.adapter

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.TrafficData
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.utils.DimensionUtil

class TrafficTitleAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<TrafficData>(recyclerView) {
    /**
     * Both drawables share identical bounds so that swapping them keeps row height constant.
     */
    private val selectedDrawable: Drawable?
    private val unselectedDrawable: Drawable?

    private var selectedId = ""

    init {
        selectedDrawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_line_green)
        unselectedDrawable =
            ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.transparent_rounded_4dp
            )

        // setCompoundDrawables draws with the drawable's own bounds, so these must be set here.
        // Each drawable is 34dp wide and 4dp tall.
        selectedDrawable?.setBounds(0, 0, DimensionUtil.dpToPx(34f).toInt(), DimensionUtil.dpToPx(4f).toInt())
        unselectedDrawable?.setBounds(0, 0, DimensionUtil.dpToPx(34f).toInt(), DimensionUtil.dpToPx(4f).toInt())
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.traffic_item_title_title
    }

    override fun onBindViewHolderImp(
        holder: BaseViewHolder?,
        data: TrafficData?,
        position: Int,
        scrollState: Int
    ) {
        data ?: return
        holder ?: return

        val textView = holder.getView<TextView>(R.id.traffic_item_title_title) ?: return
        textView.text = data.title

        // This is the default selection. If the first item's id is null, selectedId stays empty,
        // and this check runs again on later binds of position 0.
        if (selectedId.isEmpty() && position == 0) {
            selectedId = data.id ?: ""
        }

        // A null id never equals selectedId, which is non-null, so such rows always show as
        // unselected.
        textView.isSelected = selectedId == data.id

        if (textView.isSelected) {
            textView.setTypeface(Typeface.DEFAULT_BOLD)
            textView.setCompoundDrawables(null, null, null, selectedDrawable)
        } else {
            textView.setTypeface(Typeface.DEFAULT)
            textView.setCompoundDrawables(null, null, null, unselectedDrawable)
        }
    }

    fun selectItem(id: String, position: Int) {
        // Selecting the current id again is a no-op. An empty id always passes, which clears the
        // selection until position 0 is bound again.
        if (id.isNotEmpty() && selectedId == id) {
            return
        }

        selectedId = id

        // Every row is refreshed because both the old and the new selection change appearance.
        notifyDataSetChanged()

        val layoutManager = recyclerView.layoutManager
        // Scrolling happens only forward, past the last visible row. Without a LinearLayoutManager
        // the bound is -1, so any position scrolls.
        if (position > (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1) {
            recyclerView.scrollToPosition(position)
        }
    }
}
