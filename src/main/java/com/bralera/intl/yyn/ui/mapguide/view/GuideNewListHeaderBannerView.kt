/*
 * Shows a list of ScenicBanner items as a horizontal carousel that snaps one page at a time and
 * seems to loop forever. It loops by reporting a huge item count and mapping each position back to
 * real data with modulo. A WeakHandler timer moves it forward one page every 4.5 seconds. The
 * scroll listener stops the timer while the user drags, and when scrolling stops it restarts the
 * timer and updates the indicator dots. Nothing shows until setData is called, and a null list
 * hides the whole view.
 */
package com.bralera.intl.yyn.ui.mapguide.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.model.ScenicBanner
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil
import kotlinx.android.synthetic.main.query_map_home_header_banner_layout.view.*

class GuideNewListHeaderBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    // The handler reads the current page from this manager, and its smoothScrollToPosition
    // override sets how fast each automatic page change scrolls.
    private val mLinearLayoutManager = SmoothLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    // Created once, on the first startProgressScroll call, and reused after that so
    // removeCallbacks can find the same instance.
    private var mRunnable: Runnable? = null

    // With PagerSnapHelper the first visible item is the page in view, so adding one gives the
    // next page. Returning true marks the message as handled.
    private val mHandler =  WeakHandler(Handler.Callback {
        // 滚动到下一页
        travel_line_home_banner_rv?.smoothScrollToPosition(mLinearLayoutManager.findFirstVisibleItemPosition() + 1)
        true
    })

    private var mAdapter: Adapter? = null

    init {
        setPadding(0, 0, 0, 0)
        LayoutInflater.from(context).inflate(R.layout.query_map_home_header_banner_layout, this)

        // 支持 居中滑动
        PagerSnapHelper().attachToRecyclerView(travel_line_home_banner_rv)

        // Built before the listener is attached because the idle branch reads its real data size.
        mAdapter = Adapter(travel_line_home_banner_rv)
        travel_line_home_banner_rv?.let {
            it.layoutManager = mLinearLayoutManager
            it.adapter = mAdapter
            // 自动轮播
            it.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when(newState) {
                        // 停住的时候，计算是第几个页面，并且设置指示器
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            mAdapter?.let { adapter ->
                                val index = mLinearLayoutManager.findFirstVisibleItemPosition() % adapter.getDataSize()
                                setCurrentIndicatorSelected(index)
                            }
                            // Restarting on every idle state gives a full 4.5 second wait after
                            // each manual or automatic page change.
                            startProgressScroll()
                        }
                        // 滑动的时候取消轮播
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            mHandler.removeCallbacks(mRunnable)
                        }
                        else -> {}
                    }
                    // Reached for every state, including the settling state that the when block
                    // ignores.
                    super.onScrollStateChanged(recyclerView, newState)

                }
            })
        }

    }


    /**
     * 添加一个指示器
     */
    private fun addIndicatorPoint(index: Int) {
        val ivIndicator = ImageView(context)
        var mLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        mLayoutParams.marginStart = DimensionUtil.dpToPx(4F).toInt()
        mLayoutParams.marginEnd = DimensionUtil.dpToPx(4F).toInt()
        ivIndicator.setImageResource(R.drawable.travel_line_indicator_bg)
        // Only the first dot starts selected, which matches the start position that setData
        // chooses.
        ivIndicator.isSelected = (index == 0)
        ivIndicator.layoutParams = mLayoutParams
        ivIndicator.scaleType = ImageView.ScaleType.FIT_XY
        travel_line_home_banner_indicator?.addView(ivIndicator)
    }

    /**
     * 选中第几个指示器
     */
    private fun setCurrentIndicatorSelected(position: Int) {
        var mLayoutParams: LinearLayout.LayoutParams
        travel_line_home_banner_indicator?.let {
            for(i in 0 until it.childCount) {
                // The selected dot is 7 by 4 dp and the others are 3 by 2 dp. New params replace
                // the old ones, so the margins are set again on each dot.
                mLayoutParams =
                    if(i == position) LinearLayout.LayoutParams(DimensionUtil.dpToPx(getContext(), 7F), DimensionUtil.dpToPx(getContext(), 4F))
                    else LinearLayout.LayoutParams(DimensionUtil.dpToPx(getContext(), 3F), DimensionUtil.dpToPx(getContext(), 2F))
                mLayoutParams.marginStart = DimensionUtil.dpToPx(4F).toInt()
                mLayoutParams.marginEnd = DimensionUtil.dpToPx(4F).toInt()
                it.getChildAt(i).isSelected = (i == position)
                it.getChildAt(i).layoutParams = mLayoutParams
            }
        }
    }

    /**
     * 设置头部 banner 数据
     */
    fun setData(list: ArrayList<ScenicBanner>?) {
        // A null list hides the view. An empty list keeps it visible, but it takes the single item
        // branch and shows no pages.
        if (list == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        mAdapter?.setData(list)
        if(list.size > 1){
            // Old dots are cleared so a second call does not add to the existing set.
            travel_line_home_banner_indicator?.removeAllViews()
            // Starting at ten times the size lands on the first banner, since 4 banners give
            // position 40 and 40 % 4 = 0. It also leaves pages to scroll back through.
            travel_line_home_banner_rv?.scrollToPosition(10*list.size)
            startProgressScroll()
            for(i in 0 until list.size) {
                addIndicatorPoint(i)
            }
            travel_line_home_banner_indicator?.visibility = View.VISIBLE
        }else{
            // With one item the adapter reports a count of 1 and does not loop, so the timer is
            // stopped and the dots are hidden.
            mHandler.removeCallbacks(mRunnable)
            travel_line_home_banner_indicator?.visibility = View.GONE
        }
    }

    /**
     * banner 轮播
     */
    private fun startProgressScroll(){
        // Clearing pending posts first keeps repeated calls from running two timer chains at once.
        mHandler.removeCallbacks(mRunnable)
        if(mRunnable == null) mRunnable = object: Runnable{
            override fun run() {
                // 每 4.5 秒钟轮播一次
                mHandler.postDelayed(mRunnable, 4500)
                mHandler.sendEmptyMessage(1)
            }
        }
        mHandler.postDelayed(mRunnable, 4500)
    }

    /**
     * recycler view
     */
    inner class Adapter(recyclerView: RecyclerView): RecyclerView.Adapter<Adapter.ViewHolder>() {

        private val mContext = recyclerView.context
        private var mData = ArrayList<ScenicBanner>()


        /**
         * Int.MAX_VALUE is used only when there is more than one banner. This lets the user swipe
         * almost without end in both directions from the start position.
         */
        override fun getItemCount(): Int = if (mData.size > 1) { Int.MAX_VALUE } else { mData.size }

        fun setData(list: ArrayList<ScenicBanner>?) {
            mData.clear()
            list?.let { mData.addAll(it) }
            notifyDataSetChanged()
        }

        fun getDataSize(): Int = mData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.travel_line_home_banner_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if(mData.size > 0){
                val ivImage = holder.getView<AsyncImageView>(R.id.image)
                // The same modulo turns the virtual position into an index in mData.
                ivImage?.setImageURI(mData[position % mData.size].image) //加载网络图片
                ivImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The position is captured when the item is bound, so a click opens the
                        // URL of the banner shown in that item.
                        DeepLinkRouter.route(mContext, mData[position % mData.size].url)
                    }
                })
            }
        }

        inner class ViewHolder(itemView: View): CommonViewHolder(itemView)
    }

    inner class SmoothLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :LinearLayoutManager(context, orientation, reverseLayout) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
            val smoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // LinearSmoothScroller reads this value as milliseconds per pixel, so a 1000
                    // pixel page takes about 200 ms.
                    return 0.2f
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

}
