/*
 * Shows a header above a guide list, with an optional banner, an optional vertical list of Scenic
 * entries and a sort label with a title. The init block inflates the layout and builds the adapter
 * before any setter runs, so setData needs a constructed view. setData shows or hides the banner
 * and list sections depending on whether their lists have entries. Tapping a list row opens that
 * entry's audio_scheme through DeepLinkRouter.
 */
package com.bralera.intl.yyn.ui.mapguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.model.Scenic
import com.bralera.intl.yyn.network.model.ScenicBanner
import com.bralera.intl.yyn.network.model.Sort
import com.bralera.intl.yyn.ui.mapguide.adapter.GuideNewListAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import com.bralera.intl.yyn.utils.ListUtils
import kotlinx.android.synthetic.main.view_guide_new_list_header.view.*

class GuideNewListHeaderView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mAdapter: GuideNewListAdapter? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_guide_new_list_header, this, true)


        // The adapter is created before the recycler view gets it, so the click listener set below
        // has an adapter to attach to.
        mAdapter = GuideNewListAdapter(view_guide_new_list_header_rv, false)
        view_guide_new_list_header_rv?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.adapter = mAdapter
            // A zero change duration makes item change animations finish at once, so redrawing the
            // list after notifyDataSetChanged shows no visible fade.
            it.itemAnimator?.changeDuration = 0
        }
        mAdapter?.setItemClickListener(ScenicClickListener(context))
    }

     fun setData(bannerList:ArrayList<ScenicBanner>?, list:ArrayList<Scenic>?) {
         // A banner list whose size is zero hides the whole banner view.
         if (ListUtils.getSize(bannerList) > 0) {
             view_guide_new_list_header_banner?.visibility = View.VISIBLE
             view_guide_new_list_header_banner?.setData(bannerList)
         } else {
             view_guide_new_list_header_banner?.visibility = View.GONE
         }
         // The "distance nearest" label and the list are shown or hidden together.
         if (ListUtils.getSize(list) > 0) {
             view_guide_new_list_header_distance_nearest?.visibility = View.VISIBLE
             view_guide_new_list_header_rv?.visibility = View.VISIBLE
             // clearItems runs before setItems so the earlier entries are dropped before the new
             // list is added.
             mAdapter?.clearItems()
             mAdapter?.setItems(list)
             mAdapter?.notifyDataSetChanged()
         } else {
             view_guide_new_list_header_distance_nearest?.visibility = View.GONE
             view_guide_new_list_header_rv?.visibility = View.GONE
         }
     }

     // Holds the view's context so a tap can start routing. A null scenic is ignored.
     internal class ScenicClickListener(private val context: Context) : SimpleListAdapter.OnItemClickListener<Scenic> {
         override fun onItemClick(view: View?, scenic: Scenic?, groupPos: Int, childPos: Int) {
             scenic?.let {
                 DeepLinkRouter.route(context, scenic.audio_scheme)
             }
         }

     }

    // Position 0 gives black text and a down arrow, and any other position gives gray text and an
    // up arrow. A null sort shows empty text.
    fun setOrderText(sort: Sort?, positionInAdapter: Int) {
        view_guide_new_list_header_order?.text = sort?.text ?: ""
        view_guide_new_list_header_order?.setTextColor(ContextCompat.getColor(context, if (positionInAdapter != 0) R.color.text_gray else R.color.text_black))
        view_guide_new_list_header_order?.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                ContextCompat.getDrawable(context, if(positionInAdapter != 0) R.drawable.ic_up_arrow else R.drawable.ic_down_arrow)
                , null)
    }

    fun setOrderTitleText(titleText: String?) {
        // A null title shows an empty string.
        view_guide_new_list_header_title?.text = titleText ?: ""
    }
}
