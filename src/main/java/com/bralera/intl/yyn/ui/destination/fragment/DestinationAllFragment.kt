/*
 * Shows a destination screen: a horizontal strip of city tabs above a two-column grid of scenic
 * spots with a header, filled per city from one network call. onViewCreated builds the views and
 * adapters first, then requests data for the located city. Network callbacks store the result in
 * allData and post a status code to mHandler, which switches the loading view between loading,
 * error, empty and content states. On content it calls initData to bind allData to the adapters.
 * Tapping a tab requests that city, and the retry listener repeats the last id kept in
 * currentCityId.
 */
package com.bralera.intl.yyn.ui.destination.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.BaseFragment
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.network.model.DestinationAllData
import com.bralera.intl.yyn.network.model.DestinationAllNet
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.ScenicDetailActivity
import com.bralera.intl.yyn.ui.destination.adapter.DestinationCityAdapter
import com.bralera.intl.yyn.ui.destination.adapter.DestinationScenicAdapter
import com.bralera.intl.yyn.ui.destination.view.DestinationAllHeaderView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.DimensionUtil
import kotlinx.android.synthetic.main.item_destination_all.*
import retrofit2.Call
import retrofit2.Response

class DestinationAllFragment : BaseFragment<BaseActivity>() {

    /**
     * Replaces smooth scrolling so the target item ends up centered in the strip, not merely
     * brought into view at an edge.
     */
    inner class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val scroller = CenterSmoothScroller(recyclerView.context)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }

        inner class CenterSmoothScroller : LinearSmoothScroller {
            constructor(context: Context) : super(context)

            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                // Returns the distance between the box centre and the view centre, ignoring
                // snapPreference; for a box 0..1000 and a view at 1200..1300 this gives 500 - 1250
                // = -750, which moves the view's centre onto 500.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
            }
        }
    }
    private var tabAdapter: DestinationCityAdapter? = null
    private var scenicAdapter: DestinationScenicAdapter? = null
    private var headerView: DestinationAllHeaderView? = null
    /**
     * Last parsed payload, written by the network callback and read by initData; each fetch
     * overwrites it, with null when the body or its data is missing.
     */
    private var allData: DestinationAllData? = null
    /**
     * Id of the most recent request, which the retry listener sends again.
     */
    private var currentCityId: String? = null
    /**
     * Status codes: 1 content, 2 response error, 3 empty, 4 load failure, 5 loading. Once the
     * activity is finishing, messages are dropped by returning false.
     */
    val mHandler = WeakHandler(Handler.Callback {
        if (mActivity.isFinishing) {
            return@Callback false
        }
        when (it.what) {
            1 -> {
                destination_all_loading?.setVisibility(View.GONE)
                destination_all_rl?.setVisibility(View.VISIBLE)
                initData()
            }
            // The safe cast yields null when obj is absent or not a Response, and that null is
            // passed on to showResponseError unchanged.
            2 -> {
                (it.obj as? Response<NetResponse>).let { response ->
                    destination_all_loading?.showResponseError(response)
                }
            }
            3 -> {
                destination_all_rl?.setVisibility(View.GONE)
                destination_all_loading?.showEmpty(CodeUtil.getStringById(R.string.no_data_version2))
            }
            4 -> {
                destination_all_loading?.showLoadFailed()
            }
            // Sent at the start of every fetch, so the old grid is hidden while a new city loads.
            5 -> {
                destination_all_rl?.setVisibility(View.GONE)
                destination_all_loading?.showLoading()
                if (destination_all_loading == null) {
                    timber.log.Timber.d("mLoadingView is null!!!")
                }
            }
        }
        return@Callback true
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.item_destination_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        fetchData(getLocationCity().id)
    }

    /**
     * Looks the city up by the adcode from LocationManager and falls back to the Kunming city; the
     * !! throws if that fallback is also null.
     */
    private fun getLocationCity(): CommonCity {
        var kunming = CityManager.findCityByAdcode(LocationManager.INSTANCE.getCityCodeIfInYunnanOrKunming())
        if (kunming == null) {
            kunming = CityManager.getKunmingCity()
        }
        return kunming!!
    }

    private fun initData() {
        allData?.let { allData ->
            tabAdapter?.let { adapter ->
                if (adapter.itemCount == 0) {
                    adapter.setItems(allData.city_list)
                    adapter.notifyDataSetChanged()

                    // 滚动到昆明
                    val kunmingCity = CityManager.getKunmingCity()
                    val cityId = kunmingCity.id
                    // indexOfFirst gives -1 when Kunming's id is not in the list, and then no
                    // scroll happens. Posting delays the scroll until the newly notified items
                    // have been laid out.
                    allData.city_list?.map { it.id }?.indexOfFirst {
                        TextUtils.equals(it, cityId)
                    }?.let { position ->
                        if (position > -1) {
                            destination_all_tab.let {
                                it?.post {
                                    destination_all_tab?.smoothScrollToPosition(position)
                                }
                            }
                        }
                    }
                }
            }
            headerView?.setData(allData)
            scenicAdapter?.let { adapter ->
                adapter.setItems(allData.scenic_list)
                adapter.notifyDataSetChanged()
                // Returns the grid to its top so a newly chosen city starts at the header, not at
                // the previous scroll offset.
                destination_all_rl?.scrollToPosition(0)
            }
        }
    }

    private fun initView() {
        destination_all_loading?.setRetryListener(Runnable {
            fetchData(currentCityId)
        })

        // tab
        tabAdapter = DestinationCityAdapter(destination_all_tab).apply {
            // Marks the tapped city as selected before the request, then centres its tab through
            // CenterLayoutManager.
            this.setItemClickListener { _, item, position, _ ->
                tabAdapter?.setSelectedCityId(item.id)
                fetchData(item.id)
                destination_all_tab?.smoothScrollToPosition(position)
            }
        }
        destination_all_tab?.run {
            this.layoutManager = CenterLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = tabAdapter
            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // The first tab gets 24dp on the left when selected and 9dp otherwise; the last
                // tab gets 16dp on the left plus 24dp or 9dp on the right; every other tab gets
                // 16dp on the left. With a single tab only the first-item branch applies, so it
                // gets no right offset.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition == 0) {
                        if (tabAdapter?.isCitySelectedAt(itemPosition) == true) {
                            outRect.left = DimensionUtil.dpToPx(24f).toInt()
                        } else {
                            outRect.left = DimensionUtil.dpToPx(9f).toInt()
                        }
                    } else if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                        outRect.left = DimensionUtil.dpToPx(16f).toInt()
                        if (tabAdapter?.isCitySelectedAt(itemPosition) == true) {
                            outRect.right = DimensionUtil.dpToPx(24f).toInt()
                        } else {
                            outRect.right = DimensionUtil.dpToPx(9f).toInt()
                        }
                    } else {
                        outRect.left = DimensionUtil.dpToPx(16f).toInt()
                    }
                }
            })
        }

        // list
        scenicAdapter = DestinationScenicAdapter(destination_all_rl).apply {
            this.setItemClickListener { _, item, _, _ ->
                ScenicDetailActivity.startIntent(activity, item.id)
            }
        }
        headerView = DestinationAllHeaderView(mActivity)
        // The !! cannot fail here because scenicAdapter was assigned just above. The header view
        // is added to this wrapper.
        val headerAdapter = HeaderAdapterWrapper(scenicAdapter!!)
        headerAdapter.addHeaderView(headerView)
        destination_all_rl?.run {
            this.layoutManager = GridLayoutManager(mActivity, 2)
            // The header wrapper is wrapped again in another HeaderAdapterWrapper and then in
            // PullToRefreshAdapter, so grid position 0 is the header, which GridSpacingDecoration
            // leaves without offsets.
            this.adapter = PullToRefreshAdapter(HeaderAdapterWrapper(headerAdapter), false, false)
            this.addItemDecoration(GridSpacingDecoration())
        }
    }

    /**
     * Records the id and shows loading before enqueuing the request. A null body or null data
     * posts 3 and usable data posts 1. A failed response is posted as the obj of message 2, even
     * when it is null, and a thrown error posts 4.
     */
    private fun fetchData(cityId: String?) {
        currentCityId = cityId
        mHandler.sendEmptyMessage(5)
        NetworkServices.getApiService().fetchDestinationAll(cityId).enqueue(object : BaseNetRequest<DestinationAllNet>() {
            override fun onSuccess(call: Call<DestinationAllNet>, response: Response<DestinationAllNet>) {
                allData = response.body()?.data
                if (allData == null) {
                    mHandler.sendEmptyMessage(3)
                } else {
                    mHandler.sendEmptyMessage(1)
                }
            }

            override fun onResponseFailed(call: Call<DestinationAllNet>, response: Response<DestinationAllNet>?) {
                val message = Message.obtain()
                message.what = 2
                message.obj = response
                mHandler.sendMessage(message)
            }

            override fun onError(call: Call<DestinationAllNet>, t: Throwable) {
                mHandler.sendEmptyMessage(4)
            }
        })
    }

    /**
     * Position 0 (the header) gets no offsets. Every later item gets a bottom gap, and the side
     * gaps alternate by parity: position 1 gets 25dp on the left and 6dp on the right, while
     * position 2 gets 6dp on the left and 25dp on the right. When these two share a row, the outer
     * edges get 25dp and the gap between them is 6+6=12dp.
     */
    private class GridSpacingDecoration : RecyclerView.ItemDecoration() {

        private val sideSpacing = DimensionUtil.dpToPx(6f).toInt() // 较小的左右间距
        private val bottomSpacing = DimensionUtil.dpToPx(25f).toInt() // 下边距，也用作较大的左右间距

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view) // 条目的位置
            // Positions below 1 are skipped, so NO_POSITION (-1) from a view that is being removed
            // also gets no offsets.
            if (itemPosition > 0) {
                outRect.bottom = bottomSpacing
                if (itemPosition % 2 == 0) { // 偶数位置：左边小间距，右边大间距
                    outRect.left = sideSpacing
                    outRect.right = bottomSpacing
                } else { // 奇数位置：左边大间距，右边小间距
                    outRect.left = bottomSpacing
                    outRect.right = sideSpacing
                }
            }
        }
    }
}
