/*
 * Shows a white, vertical list of Sort options and reports which option the user taps. A tap
 * stores the row's position in mSelectedItem, rebinds every row so only that row is drawn gray,
 * and then calls the registered OnOrderChangeListener with the Sort and its position. setInitData
 * supplies the options. A listener that is not yet registered means taps only change the
 * highlight.
 */
package com.bralera.intl.yyn.ui.mapguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.Sort
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import kotlinx.android.synthetic.main.view_guide_new_list_order.view.*

 class GuideNewListOrderView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mAdapter: OrderAdapter? = null
    private var mOnOrderChangeListener: OnOrderChangeListener? = null
    // Starts at 0, so the first option is shown as selected before any tap.
    private var mSelectedItem: Int = 0
    init {
        LayoutInflater.from(context).inflate(R.layout.view_guide_new_list_order, this, true)
        setBackgroundResource(R.color.white)
        setPadding(0, 0, 0, 0)
        mAdapter = OrderAdapter(view_guide_new_list_order_rl)
        view_guide_new_list_order_rl?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Stops the list from joining nested scrolling with a scrolling parent.
            it.isNestedScrollingEnabled = false
            it.adapter = mAdapter
        }
        mAdapter?.setItemClickListener(object: SimpleListAdapter.OnItemClickListener<Sort> {
            override fun onItemClick(view: View?, item: Sort?, groupPos: Int, childPos: Int) {
                mSelectedItem = groupPos
                // Rebinds all rows so the row that was selected before loses its gray color.
                mAdapter?.notifyDataSetChanged()
                // item!! throws if the adapter reports a null Sort.
                mOnOrderChangeListener?.onOrderChanged(item!!, groupPos)

            }

        })
    }

    fun setInitData(list: List<Sort>?) {
        // A null list leaves the adapter unchanged.
        list?.let {
            mAdapter?.setItems(list)
            mAdapter?.notifyDataSetChanged()
        }
    }

    fun setOnOrderChangeListener(onOrderChangeListener: OnOrderChangeListener) {
        mOnOrderChangeListener = onOrderChangeListener
    }

    interface OnOrderChangeListener {
        fun onOrderChanged(sort: Sort, position: Int)
    }

    // Marked inner so bindItem can read mSelectedItem and the outer view's context.
    inner class OrderAdapter(recyclerView: RecyclerView) : SimpleListAdapter<Sort>(recyclerView) {
        override fun bindItem(holder: CommonViewHolder?, item: Sort?, groupPos: Int, childPos: Int) {
            val textView = holder?.getView(R.id.view_guide_order_item_name) as TextView?
            val lineView = holder?.getView<View>(R.id.view_guide_order_item_line)
            // no divider below the last entry
            lineView?.visibility = if (groupPos == items.size - 1) View.GONE else View.VISIBLE
            textView?.text = item?.text
            // The selected row is gray and every other row is black.
            textView?.setTextColor(ContextCompat.getColor(this@GuideNewListOrderView.context, if(mSelectedItem == groupPos) R.color.text_gray else R.color.text_black))
        }

        override fun getLayoutResId(viewType: Int): Int {
            // Every row uses the same layout, whatever its view type.
            return R.layout.view_guide_order_item
        }

    }
}
