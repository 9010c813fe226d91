/*
 * Shows the home banner section as a snapping carousel that can advance by itself every four
 * seconds. Binding configures the DiscreteScrollView and keeps it in bannerRvList, which both the
 * handler callback and startProgressScroll read. The auto-advance loop is a Runnable that reposts
 * itself on mHandler and sends a message whose callback smooth-scrolls one item forward. onPause
 * drops all pending work, onResume restarts the loop, a user drag stops it and settling back to
 * idle restarts it.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.home.viewproviders.items.BannerAdapter
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.ListUtils
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

/**
 * 首页轮播图
 */
class HomeBannerScetionProvider : ItemViewProvider<HomeFragmentItemModelV3>() {

    /**
     * Index where the last scroll ended, written by onScrollEnd.
     */
    private var mLastPosition: Int = 0
    /**
     * Created once and reused so removeCallbacks can cancel the exact instance that was posted.
     */
    private var mRunnable: Runnable? = null
    private var bannerRvList: DiscreteScrollView? = null

    // 每条消息滚动到下一张
    private val mHandler = WeakHandler(Handler.Callback {
        // Moves one item past the current one; with the infinite wrapper used for two or more
        // banners this keeps going forward.
        bannerRvList?.let { it.smoothScrollToPosition(it.currentItem + 1) }
        true
    })

    @Synchronized
    fun onPause() {
        // The null token removes every pending runnable and message, so both the next tick and any
        // queued scroll are dropped.
        mHandler.removeCallbacksAndMessages(null)
    }

    @Synchronized
    fun onResume() {
        startProgressScroll()
    }

    /**
     * Returns early only when an adapter exists with fewer than two items; a null view or adapter
     * passes this check.
     */
    private fun startProgressScroll() {
        if (bannerRvList?.adapter != null) {
            if (bannerRvList?.adapter!!.itemCount < 2) {
                return
            }
        }

        // Cancelling first keeps repeated calls from bind, resume and idle from running two loops
        // side by side.
        mHandler.removeCallbacks(mRunnable)
        if (mRunnable == null) {
            mRunnable = Runnable {
                // Reposting before scrolling schedules the next tick 4000 ms later, so the loop
                // continues until it is removed.
                mHandler.postDelayed(mRunnable, 4000L)

                mHandler.sendEmptyMessage(1)
            }
        }
        // The first scroll happens 4000 ms after the loop starts.
        mHandler.postDelayed(mRunnable, 4000L)
    }

    override fun accept(model: HomeFragmentItemModelV3?, position: Int): Boolean {
        return "banner" == model?.type
    }

    override fun onCreateViewHolder(
        context: Context?,
        layoutInflater: LayoutInflater?,
        parent: ViewGroup?
    ): SimpleViewHolder {
        val holder = super.onCreateViewHolder(context, layoutInflater, parent)

        val llContainer = holder.getView(R.id.ll_container) as LinearLayout
        var layoutParams = llContainer.layoutParams as RecyclerView.LayoutParams
        // The container spans the screen; e.g. 1080 px wide gives 1080 / 1.77717391 ≈ 607.7,
        // truncated to 607 px tall.
        layoutParams.width =
            PhoneInfoManager.INSTANCE.screenWidthPx
        layoutParams.height =
            (layoutParams.width / 1.77717391).toInt()
        llContainer.layoutParams = layoutParams
        return holder
    }


    override fun onBindViewHolder(
        holder: SimpleViewHolder,
        model: HomeFragmentItemModelV3?,
        position: Int
    ) {
        // A false flag skips the bind and keeps the current setup; a true flag is reset so the
        // next bind of the same model returns here, and a null model is bound with an empty list.
        if (model?.isForceRefesh == false) return
        if (model?.isForceRefesh == true) {
            model?.isForceRefesh = false
        }

        bannerRvList = holder.getView(R.id.rv_banners_list) as DiscreteScrollView?

        val bannersDatas = model?.banner ?: arrayListOf<ArticleEntityV3>()

        bannerRvList?.setItemTransitionTimeMillis(80)
        // Items scale between 0.9 and 1.0 around their centre during scrolling.
        bannerRvList?.setItemTransformer(
            ScaleTransformer.Builder()
                .setMaxScale(1.0f)
                .setMinScale(.9f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build()
        )

        val bannerAdapter: RecyclerView.Adapter<*> = BannerAdapter(bannersDatas)

        // Only two or more banners get the infinite wrapper; a single banner stays a plain,
        // non-looping list.
        bannerRvList?.setAdapter(if (ListUtils.size(bannersDatas) > 1) InfiniteScrollAdapter.wrap(
            bannerAdapter
        ) else bannerAdapter)

        bannerRvList?.addScrollStateChangeListener(object :
            DiscreteScrollView.ScrollStateChangeListener<BannerAdapter.BannerViewHolder> {
            override fun onScrollStart(viewHolder: BannerAdapter.BannerViewHolder, index: Int) {
            }

            override fun onScrollEnd(viewHolder: BannerAdapter.BannerViewHolder, index: Int) {
                mLastPosition = index
            }

            override fun onScroll(
                offest: Float,
                currentPosition: Int,
                newPosition: Int,
                currentHolder: BannerAdapter.BannerViewHolder?,
                newCurrent: BannerAdapter.BannerViewHolder?
            ) {
            }
        })

        // Drag handling and auto-scroll are set up only when there are at least two banners.
        if (ListUtils.size(bannersDatas) > 1) {
            bannerRvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Scrolling settled, whether after a drag or an automatic step, so the
                            // loop is rescheduled from this moment.
                            startProgressScroll()
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // A drag removes the pending tick so the carousel does not move under
                            // the user's finger.
                            mHandler.removeCallbacks(mRunnable)
                        }
                    }

                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            startProgressScroll()
        }
    }

    override fun getLayoutId(): Int = R.layout.item_offical_section_banner
}
