/*
 * Binds `Scenic` items into `item_scenic_guide_new` rows for a recycler list. For each row it sets
 * the shadows and the top margin of the image. It then fills the name, grade, opening time, and a
 * combined visit-days/distance line. Tags are turned into entries for the flow layout, and the
 * space above the info line is adjusted depending on whether any tags exist. Every margin is set
 * on every bind, because recycled holders would otherwise keep the previous row's layout.
 */
package com.bralera.intl.yyn.ui.mapguide.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.model.CommonTagEntry
import com.bralera.intl.yyn.network.model.Scenic
import com.bralera.intl.yyn.network.model.ScenicTtags
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.flowlayot.FixedLinesFlowLayout
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.viewhelper.setVisibleWithAction

class GuideNewListAdapter(recyclerView: RecyclerView, showShadows: Boolean) : BaseRecyclerViewAdapter<Scenic>(recyclerView) {

    /**
     * Only affects the first row: both shadows show there when this is true.
     */
    private var isShowShadows: Boolean = showShadows

    protected override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_scenic_guide_new
    }


    protected override fun onBindViewHolderImp(holder: BaseViewHolder?, data: Scenic?, position: Int, scrollState: Int) {
        // Both shadows share one condition. INVISIBLE keeps their space in the layout, so rows
        // keep the same height whether the shadows show or not.
        holder?.getViewAs<View>(R.id.scenic_guide_item_topShadow, View::class.java)?.setVisibility(if (position == 0 && isShowShadows) View.VISIBLE else View.INVISIBLE)
        holder?.getViewAs<View>(R.id.scenic_guide_item_bottomShadow, View::class.java)?.setVisibility(if (position == 0 && isShowShadows) View.VISIBLE else View.INVISIBLE)
        val advertImageView: AsyncImageView? = holder?.getViewAs<AsyncImageView>(R.id.scenic_pic, AsyncImageView::class.java)
        val advertNameTextView: TextView? = holder?.getViewAs<TextView>(R.id.scenic_name, TextView::class.java)
        val advertTagsLayout: FixedLinesFlowLayout? = holder?.getViewAs<FixedLinesFlowLayout>(R.id.scenic_tags, FixedLinesFlowLayout::class.java)
        val advertScoreTextView: TextView? = holder?.getViewAs<TextView>(R.id.scenic_grade, TextView::class.java)
        val advertBe_there_daysTextView: TextView? = holder?.getViewAs<TextView>(R.id.scenic_open_info_days, TextView::class.java)
        val advertOpen_timeTextView: TextView? = holder?.getViewAs<TextView>(R.id.scenic_open_time, TextView::class.java)

        // The first row of a list with at least two items gets 20dp above the image. Every other
        // row, including the only row of a one-item list, gets 24dp. Both branches set the margin
        // because views are recycled.
        if (position == 0 && getItemCount() > 1) {
            val param: ConstraintLayout.LayoutParams? = advertImageView?.getLayoutParams() as? ConstraintLayout.LayoutParams
            if (param != null) {
                param.setMargins(0, DimensionUtil.dpToPx(20f).toInt(), 0, 0)
            }
        } else {
            val param: ConstraintLayout.LayoutParams? = advertImageView?.getLayoutParams() as? ConstraintLayout.LayoutParams
            if (param != null) {
                param.setMargins(0, DimensionUtil.dpToPx(24f).toInt(), 0, 0)
            }
        }

        // With null data, only the shadows and image margin are updated for this position.
        if (data != null) {
            advertImageView?.setUrl(data.getImage())
            advertNameTextView?.setText(data.getName())
            advertScoreTextView?.setText(data.getGrade())
            // Example: visit days "2 days" with distance "3km" gives "2 days | 3km". With only one
            // of the two present, there is no separator. With neither present, the text is empty.
            var tmVisitDays: String? = ""
            if (!data.getVisit_days().isNullOrEmpty()) {
                tmVisitDays = tmVisitDays + data.getVisit_days()
            }
            if (!data.getVisit_days().isNullOrEmpty() && !data.getDistance().isNullOrEmpty()) {
                tmVisitDays = "$tmVisitDays | "
            }
            if (!data.getDistance().isNullOrEmpty()) {
                tmVisitDays = tmVisitDays + data.getDistance()
            }
            advertBe_there_daysTextView?.setText(tmVisitDays)
            advertOpen_timeTextView?.setText(data.getBusi_time())

            val tagsItem = ArrayList<CommonTagEntry>()
            val tags: List<ScenicTtags>? = data.getTags()
            if (tags != null) {
                for (tagInfo in tags) {
                    // Only a type exactly equal to "special" passes 9; any other type, including
                    // null, passes 5.
                    tagsItem.add(CommonTagEntry(tagInfo.getTag_name(), if (tagInfo.getType() == "special") 9 else 5))
                }
            }

            // The flow layout is shown only when at least one tag exists, and binding the entries
            // is passed as the action.
            advertTagsLayout?.setVisibleWithAction(ListUtils.getSize(tagsItem) > 0) {
                CommonTagEntry.bindData(tagsItem, it as FixedLinesFlowLayout)
            }

            // With no tags, the info line gets 12dp above it; with tags, it gets 6dp. It is set
            // both ways so a recycled row does not keep the other spacing.
            if (tagsItem.size == 0) {
                val param: ConstraintLayout.LayoutParams? = advertBe_there_daysTextView?.getLayoutParams() as? ConstraintLayout.LayoutParams
                if (param != null) {
                    param.setMargins(0, DimensionUtil.dpToPx(12f).toInt(), 0, 0)
                }
            } else {
                val param: ConstraintLayout.LayoutParams? = advertBe_there_daysTextView?.getLayoutParams() as? ConstraintLayout.LayoutParams
                if (param != null) {
                    param.setMargins(0, DimensionUtil.dpToPx(6f).toInt(), 0, 0)
                }
            }
        }
    }
}
