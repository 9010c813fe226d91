package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView

import android.content.Context
import android.util.SparseIntArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 根据记录的子View高度计算垂直滚动偏移的LayoutManager
 * */
class OffsetLinearLayoutManager(context: Context): LinearLayoutManager(context) {

    private val heightMap: SparseIntArray

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return if (childCount == 0) {
            0
        } else try {
            val firstChildPosition = findFirstVisibleItemPosition()
            val firstVisibleItem = findViewByPosition(firstChildPosition)
            // The first visible child's y is negative once it is partly scrolled off the top; its
            // negation starts the sum.
            var offset = -(firstVisibleItem?.y?.toInt() ?: 0)
            for (i in 0 until firstChildPosition) {
                // Heights are read by adapter position; a position never laid out reads as 0.
                heightMap[i]
                offset += heightMap[i]
            }
            offset
        } catch (e: Exception) {
            0
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        // 获取countItem个View的高度
        val countItem = childCount
        // Heights are stored under the children's adapter positions, replacing earlier values at
        // the same keys.
        for (i in 0 until countItem) {
            val view = getChildAt(i) ?: continue
            heightMap.put(getPosition(view), view.height)
        }
    }

    init {
        heightMap = SparseIntArray()
    }
}
