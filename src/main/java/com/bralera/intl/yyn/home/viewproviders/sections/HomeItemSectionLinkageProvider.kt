/*
 * Keeps a horizontal tab bar of radio buttons and a RecyclerView of section items in step with
 * each other. initData groups item positions by tab, and initRecyclerView builds those groups
 * before it wires the listeners and checks the first tab. Tapping a tab smooth-scrolls the list to
 * that tab's first item. While the user drags, scrolling checks whichever tab owns the item at the
 * visible edge. The scrolled flag is set on drag and cleared on idle, so a scroll started by a tap
 * never re-selects tabs, and currentPosition remembers the last checked tab.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil
import java.util.LinkedList

open class HomeItemSectionLinkageProvider : HomeItemSectionProvider() {

    @Volatile
    private var scrolled = false
    /**
     * One inner list per tab, in tab order, holding the data positions whose parent_id equals that
     * tab's id; for tabs A and B with data parents [A, B, A] it becomes [[0, 2], [1]].
     */
    private val tabPositions = LinkedList<List<Int>>()
    private var currentPosition = 0

    fun setScrolled(scrolled: Boolean) {
        this.scrolled = scrolled
    }

    /**
     * This is a linear search, and a position that belongs to no tab maps to tab 0.
     */
    fun getTagIndex(itemPosition: Int): Int {
        for ((index, list) in tabPositions.withIndex()) {
            for (position in list) {
                if (position == itemPosition) {
                    return index
                }
            }
        }
        return 0
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun isScrolled(): Boolean {
        return scrolled
    }

    fun initData() {
        tabPositions.clear()
        mEntity?.tabBars?.forEachIndexed { index1, tab ->
            val list = LinkedList<Int>()
            mEntity?.data?.forEachIndexed { index2, bean ->
                if (bean?.parent_id == tab.id) {
                    list.add(index2)
                }
            }
            // Because the list is cleared first, index1 always equals the current size, so this
            // just appends.
            tabPositions.add(index1, list)
        }
    }

    override fun initRecyclerView(recyclerView: RecyclerView, holder: SimpleViewHolder) {
        super.initRecyclerView(recyclerView, holder)
        initData()
        initLinkage(recyclerView)
        checkTab(0, true)
    }

    fun initLinkage(recyclerView: RecyclerView) {
        // During a drag, checkTab runs from onScrolled and this listener still fires, but the
        // isScrolled check keeps it from starting a competing scroll.
        setOnTabBarRadioGroupCheckedChangeListener { position, _ ->
            setCurrentPosition(position)
            // 点击事件
            if (!isScrolled()) {
                val smoothScroller = OffsetSmoothScroller(
                    recyclerView.context,
                    DimensionUtil.dpToPx(24f).toInt()
                )
                smoothScroller.targetPosition = getFirstIndex(position)
                (recyclerView.layoutManager as? LinearLayoutManager)?.startSmoothScroll(smoothScroller)
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Only DRAGGING sets the flag, so a fling keeps it true until the list goes
                    // IDLE.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        setScrolled(true)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        setScrolled(false)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager
                manager?.let {
                    val position =
                        if (dx > 0) it.findLastCompletelyVisibleItemPosition() else it.findFirstCompletelyVisibleItemPosition()
                    if (position != RecyclerView.NO_POSITION) {
                        val position = getTagIndex(position)
                        if (position != getCurrentPosition() && isScrolled()) {
                            checkTab(position)
                        }
                    }
                }

                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * The work is posted so the buttons have measured widths. left sums each earlier button's
     * width plus its margins; with widths 100 and 120 and margins of 8 on each side, index 2
     * scrolls to 116 + 136 = 252. Layout params that are not RadioGroup ones count as 0.
     */
    fun checkTab(index: Int, isInit: Boolean = false) {
        var left = 0
        mTabBarRadioGroup?.post {
            mTabBarRadioButtons.forEachIndexed { buttonIndex, button ->
                val layoutParams = button.layoutParams
                val width = (layoutParams as? RadioGroup.LayoutParams)?.let {
                    button.width + it.marginStart + it.marginEnd
                } ?: 0
                if (index == buttonIndex) {
                    button.isChecked = true
                    if (isInit) {
                        mTabBayWrapper?.scrollTo(left, 0)
                    } else {
                        mTabBayWrapper?.smoothScrollTo(left, 0)
                    }
                } else {
                    left += width
                }
            }
        }
    }

    fun getFirstIndex(position: Int): Int {
        // A tab with no items falls back to position 0, and position must be a valid tab index.
        return if (tabPositions[position].isNotEmpty()) tabPositions[position][0] else 0
    }
}
