/*
 * Shows a two-column grid of articles fetched for the scenic ID passed in the launching intent;
 * tapping an item opens its h5Url in a web view. Each request result is staged in bestSpotList,
 * and the request callbacks report success, emptiness or failure through handler's dispatch
 * methods. handler holds the five page-state lambdas that initHandler registers, and those lambdas
 * switch between loadingView and recyclerView. onCreate must run initViews before initHandler and
 * initData, because the lambdas and the first request use the lateinit views and adapter.
 * Pull-to-refresh and the loading view's retry both rerun the same request.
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
import com.bralera.intl.yyn.model.Article
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.BestSpotList
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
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
import retrofit2.Response

/**
 * 必玩景点列表
 */
class BestSpotListActivity : BaseActivity() {

    companion object {
        /**
         * The "scenic_id" extra key must match the key initData reads; the activity has no other
         * way to get its ID.
         */
        fun start(context: Context, scenicId: String) {
            context.startActivity(
                Intent(context, BestSpotListActivity::class.java)
                    .apply { putExtra("scenic_id", scenicId) }
            )
        }
    }

    private lateinit var titleBar: TitleBar
    private lateinit var recyclerView: PullRefreshRecyclerView
    private lateinit var loadingView: LoadingView

    private val handler = MessageDispatcher() // 空页面状态管理
    /**
     * Staging list only: onSuccess fills it and showList empties it after copying, so each
     * successful refresh replaces the grid rather than appending to it.
     */
    private val bestSpotList = ArrayList<Article>() // 数据源
    /**
     * Backing list handed to bindGrid, so it must be changed in place and never reassigned, or the
     * adapter would keep showing the old list.
     */
    private val items = ArrayList<Article>() // 数据模型
    private lateinit var articleAdapter: SimpleAdapter<Article> // 适配器
    private lateinit var scenicId: String // 景区ID

    //<editor-fold desc="加载页面以及空页面">
    //---------------------------初始化加载页面以及空页面----------------------------//
    private val showLoading: (Any?) -> Unit = {
        loadingView.showLoading()
        recyclerView.setGone()
    }

    /**
     * Items are copied from the staging list before it is cleared. Clearing first would leave the
     * grid empty.
     */
    private val showList: (Any?) -> Unit = {
        recyclerView.setVisibleOnly()
        loadingView.setGone()
        this.items.apply {
            clear()
            addAll(bestSpotList)
        }
        bestSpotList.clear()
        articleAdapter.notifyDataSetChanged()
        recyclerView.stopRefreshing()
        recyclerView.applyLoadMoreState(false, false, false)
    }

    private val showEmpty: (Any?) -> Unit = {
        recyclerView.setGone()
        loadingView.showEmpty(getString(R.string.common_empty))
    }

    /**
     * With nothing shown yet, the error fills the whole page; once items are on screen, the list
     * stays visible and only a toast is shown, so a failed refresh keeps the old data.
     */
    private val showCommonError: (Any?) -> Unit = {
        if (articleAdapter.itemCount == 0) {
            recyclerView.setGone()
            // The generic argument is erased, so this cast checks only that the value is a
            // Response; a Response<BestSpotList> from onResponseFailed passes too. Anything else,
            // including null, falls back to the generic load-failed view.
            val response = it as? Response<NetResponse>
            if (response != null) loadingView.showResponseError(response) else loadingView.showLoadFailed()
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            recyclerView.stopRefreshing()
            TipsToast.show(R.string.common_load_failed)
        }
    }

    /**
     * Same split as showCommonError, for requests that produced no HTTP response at all.
     */
    private val showNetworkError: (Any?) -> Unit = {
        if (articleAdapter.itemCount == 0) {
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
     * Passes the default photo drawable along with the URL to setUrl.
     */
    private fun AsyncImageView.setUrlWithMask(url: String) {
        setUrl(url, ContextCompat.getDrawable(context, R.drawable.icon_photo_image_default))
    }

    //---------------------------初始化加载页面以及空页面----------------------------//
    //</editor-fold>

    private fun initHandler() = handler.apply {
        onLoading = showLoading
        onContent = showList
        onEmpty = showEmpty
        onResponse = showCommonError
        onFailure = showNetworkError
    }

    private fun initViews() {
        titleBar = findViewById(R.id.activity_article_list_title_bar)
        recyclerView = findViewById(R.id.activity_article_list_recycler_view)
        loadingView = findViewById(R.id.activity_article_list_loading_view)
        // The bound lambda runs with the item view as receiver, so these findViewById calls search
        // that item's view, not the activity layout.
        articleAdapter = recyclerView.bindGrid(items, 2, R.layout.layout_best_spot_item) {
            item ->
            findViewById<AsyncImageView>(R.id.item_simple_img).setUrlWithMask(item.picUrl())
            findViewById<TextView>(R.id.item_simple_name).text = item.title
            setOnClickListener { BaseWebViewActivity.startIntent(this@BestSpotListActivity, item.h5Url) }
        }

        // The first argument, 2, should match the column count given to bindGrid above, so the
        // spacing fits the grid.
        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                    2, CodeUtil.getDimenPixelSize(R.dimen.dp_16),
                    CodeUtil.getDimenPixelSize(R.dimen.dp_14), CodeUtil.getDimenPixelSize(R.dimen.dp_16)
            )
        )

        titleBar.apply {
            setBackClickListener(this@BestSpotListActivity)
        }
        loadingView.apply {
            setRetryListener {
                // Retry resets the page through dispatchEmpty before issuing the same request
                // again.
                this@BestSpotListActivity.handler.dispatchEmpty()
                requestBestSpotList()
            }
        }
    }

    private fun requestBestSpotList() {
        NetworkServices.getApiService().fetchBestSpots(scenicId)
            .enqueue(object : BaseNetRequest<BestSpotList>() {
                override fun onResponseFailed(
                    call: Call<BestSpotList>,
                    response: Response<BestSpotList>?
                ) {
                    handler.dispatchResponse(response)
                }

                override fun onSuccess(
                    call: Call<BestSpotList>,
                    response: Response<BestSpotList>
                ) {
                    // A present body with an empty data list leads to the empty page. A null body
                    // is treated as a response failure.
                    response.body()?.apply {
                        bestSpotList.addAll(data)
                        if (bestSpotList.isEmpty()) handler.dispatchEmpty()
                        else handler.dispatchContent()
                    } ?: handler.dispatchResponse()
                }

                override fun onError(call: Call<BestSpotList>, t: Throwable) {
                    handler.dispatchFailure()
                }
            })
    }

    private fun initData() {
        // Falls back to an empty ID when the extra is missing, and the request is still sent with
        // it.
        scenicId = IntentUtils.getStringExtra(intent, "scenic_id", "")
        titleBar.setTitleText(getString(R.string.common_best_spot_list))
        // The loading state is dispatched before the request is enqueued, so the loading view is
        // up before any callback can switch the page.
        handler.dispatchLoading()
        requestBestSpotList()
        recyclerView.apply {
            setOnRefreshListener(object : RefreshListener {
                override fun onRefresh() = requestBestSpotList()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_best_spot_list)
        initViews()
        initHandler()
        initData()
    }

}
