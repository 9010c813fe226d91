/*
 * Section keeps a titled list of items, capped at maxItemCount, and binds it to a section layout
 * with a header (title, subtitle, a "more" link) and a nested RecyclerView. inflate builds the
 * container view, and setData stores the capped items. Either bind overload fills the header,
 * hands the list to bindRecyclerView, then sets the section's visibility from whether items is
 * empty. Call setData before bind, since bind reads items for that visibility.
 */
package com.bralera.intl.yyn.adapter.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.viewhelper.setVisibleIfGoneForRecyclerViewItem
import com.bralera.intl.yyn.viewhelper.setVisibleOrGoneCompat

open class Section<T>(
    private val title: String?,
    private val subTitle: String?,
    private var showMore: Boolean,
    private val moreText: String?,
    /**
     * 最多显示的 Item 数量
     */
    private val maxItemCount: Int
) {

    /**
     * setData replaces this list with a new one instead of changing it, and getItems returns that
     * live list.
     */
    private var items = ArrayList<T>()

    companion object {

        @JvmStatic
        fun inflate(viewGroup: ViewGroup): ViewGroup {
            // attachToRoot is false, so the caller must add the returned view itself; the cast
            // requires the layout's root to be a ViewGroup.
            return LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_section_container, viewGroup, false) as ViewGroup
        }
    }

    fun setShowMore(show: Boolean) {
        this.showMore = show
    }

    fun getMaxItemCount(): Int {
        return maxItemCount
    }

    fun getItems() = items

    // 只保留前 maxItemCount 项
    fun setData(items: List<T>) {
        val list = ArrayList<T>()
        // take keeps the first maxItemCount items, e.g. a cap of 3 on 5 items keeps items 0 to 2;
        // a cap of 0 leaves the list empty, and a negative cap makes take throw
        // IllegalArgumentException.
        list.addAll(items.take(maxItemCount))
        // Copying means later changes to the caller's list don't reach this section.
        this.items = list
    }

    private fun initSectionHeaderAndMore(
        tvTitle: TextView,
        tvSubTitle: TextView,
        tvMore: TextView,
        title: String?,
        subTitle: String?,
        showMore: Boolean,
        moreText: String?,
        onMoreClickListener: (() -> Unit)?
    ) {
        tvTitle.text = title
        tvTitle.setVisibleOrGoneCompat(!title.isNullOrEmpty())
        tvSubTitle.setVisibleOrGoneCompat(!subTitle.isNullOrEmpty())
        tvSubTitle.text = subTitle
        // Both conditions are needed, e.g. showMore true with a null moreText still hides the
        // link.
        tvMore.setVisibleOrGoneCompat(showMore && !moreText.isNullOrEmpty())
        tvMore.text = moreText
        // The listener is set even when the callback is null or the link is hidden.
        tvMore.setOnClickListener(ClickListener(onMoreClickListener))
    }

    @CallSuper
    open fun bind(
        holder: BaseViewHolder,
        onItemClickListener: ((position: Int) -> Unit)? = null,
        onMoreClickListener: (() -> Unit)? = null
    ) {

        // bind section header
        val itemView = holder.itemView
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvSubTitle = holder.getView<TextView>(R.id.tvTitle2)
        val tvMore = holder.getView<TextView>(R.id.tvMore)
        initSectionHeaderAndMore(
            tvTitle,
            tvSubTitle,
            tvMore,
            title,
            subTitle,
            showMore,
            moreText,
            onMoreClickListener
        )
        // bind section list
        val recyclerView = holder.getView<RecyclerView>(R.id.sectionRecyclerView)
        bindRecyclerView(recyclerView, onItemClickListener)
        // Visibility is set after binding, so a section with no items is bound but not shown.
        itemView.setVisibleIfGoneForRecyclerViewItem(items.isNotEmpty())
    }

    @CallSuper
    open fun bind(
        sectionView: ViewGroup,
        onItemClickListener: ((position: Int) -> Unit)?,
        onMoreClickListener: (() -> Unit)?
    ) {
        // bind section header
        val tvTitle = sectionView.findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = sectionView.findViewById<TextView>(R.id.tvTitle2)
        val tvMore = sectionView.findViewById<TextView>(R.id.tvMore)
        initSectionHeaderAndMore(
            tvTitle,
            tvSubTitle,
            tvMore,
            title,
            subTitle,
            showMore,
            moreText,
            onMoreClickListener
        )
        // bind section list
        val recyclerView = sectionView.findViewById<RecyclerView>(R.id.sectionRecyclerView)
        bindRecyclerView(recyclerView, onItemClickListener)
        // This overload looks views up on the given ViewGroup by the same ids the holder overload
        // uses.
        sectionView.setVisibleIfGoneForRecyclerViewItem(items.isNotEmpty())
    }

    protected open fun bindRecyclerView(
        recyclerView: RecyclerView,
        onItemClickListener: ((position: Int) -> Unit)?
    ) {
        // Both bind overloads call this, so a subclass that doesn't override it makes bind throw.
        throw NullPointerException()
    }

    private class ClickListener(private val onMoreClickListener: (() -> Unit)?) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            // With a null callback a click does nothing.
            onMoreClickListener?.invoke()
        }
    }
}
