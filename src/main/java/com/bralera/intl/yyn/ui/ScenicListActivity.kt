/*
 * Shows a grid of scenic spots loaded for either a city id or a district id, both passed as intent
 * extras by the two starters in the companion object. onCreate binds the views, then gives the
 * five state lambdas to a MessageDispatcher, then reads the extras and starts the first request.
 * requestScenicList turns each network outcome into one dispatch call: loading, content, empty,
 * response error or network failure. The matching lambda then decides whether the loading view or
 * the list is visible. A fetched page is staged in scenicList and only copied into the adapter's
 * items when content is dispatched.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.SimpleAdapter
import com.bralera.intl.yyn.adapter.bindGrid
import com.bralera.intl.yyn.model.ScenicItem
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.DataList
import com.bralera.intl.yyn.ui.common.MessageDispatcher
import com.bralera.intl.yyn.ui.decoration.GridSpacingDecoration
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView
import com.bralera.intl.yyn.ui.view.recyclerView.RefreshListener
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import retrofit2.Call
import com.bralera.intl.yyn.network.NetResponse
import retrofit2.Response

/**
 * Lists the scenic spots of a city or a district in a two-column grid. The state callbacks below
 * are given to a MessageDispatcher, and each one switches between the loading view and the list.
 */
class ScenicListActivity : BaseActivity() {

    private lateinit var titleBar: TitleBar
    private lateinit var recyclerView: PullRefreshRecyclerView
    private lateinit var loadingView: LoadingView

    private lateinit var scenicAdapter: SimpleAdapter<ScenicItem>

    private var title: String = ""
    /**
     * requestScenicList prefers this id over districtId, and falls back to the empty state without
     * any request when both are null or empty.
     */
    private var cityId: String? = ""
    private var districtId: String? = ""

    private val handler = MessageDispatcher()
    private val items = mutableListOf<ScenicItem>()
    /**
     * This is a staging buffer. onSuccess fills it, and showList moves it into items, the list the
     * adapter reads, then clears it. Items therefore change only when the content state is
     * dispatched.
     */
    private val scenicList = mutableListOf<ScenicItem>()

    private val showLoading = { _: Any? ->
        loadingView.showLoading()
        recyclerView.setGone()
    }

    /**
     * Clearing items before addAll replaces the shown page instead of appending to it, so a pull
     * refresh with 12 new spots shows exactly those 12.
     */
    private val showList = { _: Any? ->
        recyclerView.setVisibleOnly()
        loadingView.setGone()
        items.clear()
        items.addAll(scenicList)
        scenicList.clear()
        scenicAdapter.notifyDataSetChanged()

        recyclerView.stopRefreshing()
        recyclerView.applyLoadMoreState(false, false, false)
    }

    private val showEmpty = { _: Any? ->
        recyclerView.setGone()
        loadingView.showEmpty(getString(R.string.common_empty_tips))
    }

    /**
     * obj is null when a success response has no body or data. In that case the list is hidden and
     * the load failed state is shown. If items are already shown, they stay on screen and a toast
     * reports the failure.
     */
    private val showCommonError = { obj: Any? ->
        if (scenicAdapter.itemCount == 0) {
            recyclerView.setGone()
            if (obj != null) {
                loadingView.showResponseError(obj as Response<NetResponse>)
            } else {
                loadingView.showLoadFailed()
            }
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()

            recyclerView.stopRefreshing()
            TipsToast.show(R.string.common_failure_tips)
        }
    }

    /**
     * Unlike showCommonError, this never has a response to show, so an empty screen always falls
     * back to the load failed view.
     */
    private val showNetworkError = { _: Any? ->
        if (scenicAdapter.itemCount == 0) {
            recyclerView.setGone()
            loadingView.showLoadFailed()
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()

            recyclerView.stopRefreshing()
            TipsToast.show(R.string.common_network_error)
        }
    }

    /**
     * Each lambda touches lateinit views and the adapter, so nothing may be dispatched before
     * initViews has run. onCreate keeps that order.
     */
    private fun initHandler() {
        handler.onLoading = showLoading
        handler.onContent = showList
        handler.onEmpty = showEmpty
        handler.onResponse = showCommonError
        handler.onFailure = showNetworkError
    }

    private fun initViews() {
        titleBar = findViewById(R.id.activity_scenic_list_title_bar)
        recyclerView = findViewById(R.id.activity_scenic_list_recycler_view)
        loadingView = findViewById(R.id.activity_scenic_list_loading_view)

        // With 2 columns, 5 spots fill three rows, and the last row holds one item. Clicking a
        // cell opens the detail screen for that item's id.
        scenicAdapter = recyclerView.bindGrid(items, 2, R.layout.item_scenic_view_grid_layout) { item ->
            findViewById<AsyncImageView>(R.id.item_simple_img).setUrlWithMask(item.image ?: "")
            findViewById<TextView>(R.id.item_simple_name).text = item.name

            setOnClickListener {
                ScenicDetailActivity.startIntent(context, item.id)
            }
        }

        val gridVerticalPadding = CodeUtil.getDimenPixelSize(R.dimen.gap_9)
        val gridHorizontalPadding = CodeUtil.getDimenPixelSize(R.dimen.gap_15)
        val gridSpacing = CodeUtil.getDimenPixelSize(R.dimen.gap_2)
        // The decoration gets the same column count, 2, as the grid, so it can tell edge columns
        // from inner ones when spacing cells.
        val spacingDecoration = GridSpacingDecoration(2, gridVerticalPadding, gridHorizontalPadding, gridSpacing)

        recyclerView.addItemDecoration(spacingDecoration)

        titleBar.setBackClickListener(this)
        loadingView.run {
            // Retry shows loading, and the list stays hidden until the new request answers.
            setRetryListener {
                this@ScenicListActivity.handler.dispatchLoading()
                requestScenicList()
            }
        }
    }

    private fun requestScenicList() {
        // If both ids are set, the city id wins and the district id is ignored.
        val call = when {
            !cityId.isNullOrEmpty() -> NetworkServices.getApiService().fetchScenicItems(cityId)
            !districtId.isNullOrEmpty() -> NetworkServices.getApiService().fetchDistrictScenics(districtId)
            else -> {
                handler.dispatchEmpty()
                return
            }
        }

        call?.enqueue(object : BaseNetRequest<DataList<ScenicItem>>() {
            override fun onResponseFailed(call: Call<DataList<ScenicItem>>, response: Response<DataList<ScenicItem>>?) {
                handler.dispatchResponse(response)
            }

            override fun onSuccess(call: Call<DataList<ScenicItem>>, response: Response<DataList<ScenicItem>>) {
                // When the body or its data is null, the elvis branch calls dispatchResponse with
                // no response. showCommonError then receives null and shows the plain load failed
                // view.
                response.body()?.data?.run {
                    scenicList.clear()
                    scenicList.addAll(list)
                    // A successful reply with 0 spots shows the empty tips rather than an empty
                    // grid.
                    if (scenicList.isEmpty()) {
                        handler.dispatchEmpty()
                    } else {
                        handler.dispatchContent()
                    }
                } ?: handler.dispatchResponse()
            }

            override fun onError(call: Call<DataList<ScenicItem>>, t: Throwable) {
                handler.dispatchFailure()
            }

        })
    }

    private fun initData() {
        title = IntentUtils.getStringExtra(intent, "title", "")
        cityId = IntentUtils.getStringExtra(intent, "city_id", "")
        // The district id is read from the "city_name" key because startDistrict writes it there.
        // The two keys must stay in step.
        districtId = IntentUtils.getStringExtra(intent, "city_name", "")

        titleBar.setTitleText(title)

        // Loading is dispatched only for this first request. A later pull refresh calls
        // requestScenicList directly, so the current list stays visible while the refresh runs.
        handler.dispatchLoading()
        requestScenicList()

        recyclerView.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh() {
                requestScenicList()
            }
        })
    }

    /**
     * Views, then handler, then data: the data step dispatches states and starts a request that
     * needs both earlier steps done.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scenic_list_layout)

        initViews()
        initHandler()
        initData()
    }

    private fun AsyncImageView.setUrlWithMask(url: String) {
        setUrl(url, ContextCompat.getDrawable(context, 2131230882))
    }

    companion object {

        @JvmStatic
        fun startCity(context: Context, cityId: String, title: String) {
            val intent = Intent(context, ScenicListActivity::class.java)
            intent.putExtra("city_id", cityId)
            intent.putExtra("title", title)

            context.startActivity(intent)
        }

        @JvmStatic
        fun startDistrict(context: Context, districtId: String, title: String) {
            val intent = Intent(context, ScenicListActivity::class.java)
            // The district id goes under "city_name", the key initData reads into districtId.
            intent.putExtra("city_name", districtId)
            intent.putExtra("title", title)

            context.startActivity(intent)
        }
    }
}
