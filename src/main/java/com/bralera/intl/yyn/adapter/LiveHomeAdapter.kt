/*
 * Builds the live home screen as a fixed list of four rows, each filled from a different part of
 * one LiveHomeData: the 24-hour replays, the moments, the tag filter header and the list for the
 * chosen tag. Position picks the view type, the view type picks both the layout and the binder,
 * and each binder hides its row when its part of the data is missing. Click handlers for moments
 * and "More Lives" read homeData when the tap happens, not the data passed to bind, so the caller
 * has to keep homeData matching the bound data. The 24-hour row holds its own horizontal list,
 * built from LiveRecomReplayItemView cards spaced by MarginDecorationProvider.
 */
package com.bralera.intl.yyn.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.section.LiveSection
import com.bralera.intl.yyn.model.Article
import com.bralera.intl.yyn.network.model.LiveHomeData
import com.bralera.intl.yyn.network.model.Lives
import com.bralera.intl.yyn.network.model.RecommendLiveList
import com.bralera.intl.yyn.listener2.LiveTagListener
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.ui.live.LiveDetailActivity
import com.bralera.intl.yyn.ui.live.LiveFilterListActivity
import com.bralera.intl.yyn.ui.live.LiveReplayListActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.LiveListHeader
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.viewhelper.setGoneForRecyclerViewItem
import com.bralera.intl.yyn.viewhelper.setVisibleIfGoneForRecyclerViewItem

class LiveHomeAdapter(
    recyclerView: RecyclerView,
    private val onLiveTagCheckedListener: LiveTagListener
) : BaseRecyclerViewAdapter<LiveHomeData>(recyclerView) {

    /**
     * Read only inside click callbacks. If it is null, moment taps do nothing and the filter list
     * opens with a null operation.
     */
    var homeData: LiveHomeData? = null
    private val mContext: Context = recyclerView.context

    companion object {
        const val HOUR_24 = 0
        const val MOMENT = 1
        const val LIVE_FILTER = 2
        const val RECOMMEND_LIVE = 3
    }

    /**
     * Positions past 3 get type 4. onBindViewHolderImp has no branch for it, so such rows inflate
     * the fallback layout and are never bound.
     */
    override fun getItemViewTypeImp(position: Int): Int =
        when (position) {
            0 -> HOUR_24
            1 -> MOMENT
            2 -> LIVE_FILTER
            3 -> RECOMMEND_LIVE
            else -> 4
        }

    /**
     * Types 1 and 3 share one section layout, and LiveSection fills it in both bindMoments and
     * bindLiveList.
     */
    override fun getLayoutResId(viewType: Int): Int =
        when (viewType) {
            0 -> R.layout.layout_recommend_live_yunan24_hours
            1 -> R.layout.layout_moment_card_section
            2 -> R.layout.layout_live_list_header
            3 -> R.layout.layout_moment_card_section
            else -> R.layout.fragment_avatar_bucket_list
        }

    override fun onBindViewHolderImp(holder: BaseViewHolder, data: LiveHomeData, position: Int, scrollState: Int) {
        when (getItemViewTypeImp(position)) {
            HOUR_24 -> bindYunnan24Hours(holder, data.hour24)
            MOMENT -> bindMoments(holder, data.moments)
            LIVE_FILTER -> bindFilter(holder, data.lives)
            // Takes the list under the active tag of the same Lives object that the filter row at
            // position 2 shows.
            RECOMMEND_LIVE -> bindLiveList(holder, data.lives.operation.tagLive.list)
        }
    }

    /**
     * Only a null list hides the row. An empty list keeps it visible with an empty horizontal
     * strip.
     */
    private fun bindYunnan24Hours(holder: BaseViewHolder, list: ArrayList<RecommendLiveList.Hour24>?) {
        if (list == null) {
            holder.itemView.setGoneForRecyclerViewItem()
            return
        } else {
            holder.itemView.setVisibleIfGoneForRecyclerViewItem(true)
        }
        holder.getView<TextView>(R.id.item_24_live_more).setOnClickListener {
            mContext.startActivity(Intent(mContext, LiveReplayListActivity::class.java))
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_24_live).apply {
            this.isNestedScrollingEnabled = false
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(mContext).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
            // A recycled holder is bound again. Without this check each rebind would add another
            // divider, and the gaps would grow every time.
            if (this.itemDecorationCount == 0) {
                val divider = DividerBuilder(mContext)
                    .color(0)
                    .drawable(R.drawable.alpha_8_black_10_textcolor_horizontal_divider_8dp)
                    .sizeProvider(MarginDecorationProvider)
                    .showLastDivider()
                    .positionInsideItem()
                    .build()
                addItemDecoration(divider)
            }
        }
        val items = Items()
        if (ListUtils.size(list) > 0) {
            items.addAll(list)
        }
        // A new adapter is created on every bind and replaces the previous one, so the strip
        // always shows the current list.
        val adapter = SimpleAdapter(
            mContext,
            items, recyclerView
        )
        adapter.register(LiveRecomReplayItemView())
        recyclerView.adapter = adapter
    }



    private fun bindMoments(holder: BaseViewHolder, data: RecommendLiveList.MomentData?) {
        if (data == null) {
            holder.itemView.setGoneForRecyclerViewItem()
            return
        } else {
            holder.itemView.setVisibleIfGoneForRecyclerViewItem(true)
        }
        val section = LiveSection(data.title, data.description, showMore = false)
        section.setData(data.list?: emptyList())
        section.bind(holder, {
            // The tapped index is looked up in homeData's moments rather than in data, so both
            // must hold the same list. An index past the end of homeData's list throws instead of
            // returning null.
            val moment = homeData?.moments?.list?.get(it)
            if (moment != null) {
                LiveDetailActivity.startIntent(mContext,
                    moment.id, "live", moment.__ref )
            }
        })
    }

    private fun bindFilter(holder: BaseViewHolder, data: Lives?) {
        // A null data or a null operation counts as not valid, so the header shows only when
        // isValid() returns true.
        if (data?.operation?.isValid() != true) {
            holder.itemView.setGoneForRecyclerViewItem()
            return
        } else {
            holder.itemView.setVisibleIfGoneForRecyclerViewItem(true)
        }
        (holder.itemView as LiveListHeader).run {
            setData(data.operation, data.operation.tagLive.tagId,
                data.title)
            setOnLiveTagCheckedListener(onLiveTagCheckedListener)
        }
    }

    private fun bindLiveList(holder: BaseViewHolder, data: List<Article>?) {
        if (data == null) {
            holder.itemView.setGoneForRecyclerViewItem()
            return
        } else {
            holder.itemView.setVisibleIfGoneForRecyclerViewItem(true)
        }
        val section = LiveSection("", moreText = "More Lives", orientation = 1)
        section.setEnabled(false)
        section.setData(data)
        // The first callback opens the tapped live. The second opens the filter list with the
        // operation that homeData holds at tap time.
        section.bind(holder, {
            val moment = data[it]
            if (moment != null) {
                LiveDetailActivity.startIntent(mContext,
                    moment.id, "live", moment.__ref )
            }
        }, {
            LiveFilterListActivity.startIntent(mContext,
                homeData?.lives?.operation)
        })
    }

    fun onResume() {}
    fun onPause() {}

    /**
     * Supplies the cover cards for the 24-hour strip. The cover size is set once when each holder
     * is created, not on every bind.
     */
    class LiveRecomReplayItemView : ItemViewProvider<RecommendLiveList.Hour24>() {

        private val itemWidth = DimensionUtil.dpToPx(240f).toInt()

        /**
         * The height keeps a 168:100 width-to-height ratio through integer division. For example,
         * at density 2 the width is 480 px and the height is 480 × 100 / 168 = 285.
         */
        private val itemHeight = itemWidth * 100 / 168

        override fun onCreateViewHolder(
            context: Context?,
            inflater: LayoutInflater?,
            parent: ViewGroup?
        ): SimpleViewHolder {
            val holder = super.onCreateViewHolder(context, inflater, parent)
            val playImg = holder.itemView.findViewById<AsyncImageView>(R.id.iv_live_recom_replay_cover)
            val paramPlayImg = playImg.layoutParams as ConstraintLayout.LayoutParams
            paramPlayImg.width = itemWidth
            paramPlayImg.height = itemHeight
            return holder
        }


        override fun getLayoutId(): Int {
            return R.layout.layout_class_recomm_cover_play
        }

        override fun onBindViewHolder(
            holder: SimpleViewHolder,
            entity: RecommendLiveList.Hour24,
            position: Int
        ) {
            // The play icon is set visible again on every bind, so a recycled view never keeps a
            // hidden state.
            holder.rootView.findViewById<AppCompatImageView>(R.id.image_item_home_live_play).visibility =
                View.VISIBLE
            holder.rootView.findViewById<AsyncImageView>(R.id.iv_live_recom_replay_cover)
                .setUrl(entity.pic)
            holder.rootView.findViewById<TextView>(R.id.iv_live_recom_replay_name).text =
                entity.title
            holder.rootView.findViewById<TextView>(R.id.iv_live_replay_play_count).text =
                entity.play_count
            // A new listener is built on each bind, so a tap routes the URL of the entity bound
            // most recently.
            holder.rootView.setOnClickListener(
                RecomItemClickListener(holder, entity)
            )
        }

        private class RecomItemClickListener(
            private val holder: SimpleViewHolder,
            private val entity: RecommendLiveList.Hour24
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                DeepLinkRouter.route(holder.context, entity.url)
            }
        }

    }

    // Wider spacing after the last item, regular spacing between the others
    private object MarginDecorationProvider: FlexibleDividerDecoration.SizeProvider {
        override fun dividerSize(position: Int, parent: RecyclerView): Int {
            val adapter = parent.adapter
            // With 5 items, positions 0–3 get 8dp and position 4 gets 16dp. The last position has
            // a divider only because showLastDivider was set on the builder. A null adapter falls
            // back to 8dp.
            return (if (adapter != null && position == adapter.itemCount - 1) {
                DimensionUtil.dpToPx(16f)
            } else DimensionUtil.dpToPx(8f)).toInt()
        }
    }
}
