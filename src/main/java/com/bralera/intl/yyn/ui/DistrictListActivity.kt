/*
 * Shows a two-column grid of articles fetched for the city id passed in the launching intent,
 * switching between loading, list, empty and error states. Each request's callback fills the
 * articleList buffer and dispatches a state through MessageDispatcher, whose callbacks are the
 * lambdas set in initHandler. The list callback moves the buffer into items, which the grid
 * adapter renders. Error callbacks show a full-screen error only while the grid is empty;
 * otherwise they keep the grid and show a toast. The first load, pull-to-refresh and the retry
 * button all use the same request.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.SimpleAdapter
import com.bralera.intl.yyn.adapter.bindGrid
import com.bralera.intl.yyn.model.Article
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ArticleList
import com.bralera.intl.yyn.ui.common.MessageDispatcher
import com.bralera.intl.yyn.ui.decoration.GridSpacingDecoration
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView
import com.bralera.intl.yyn.utils.CodeUtil
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import retrofit2.Call
import retrofit2.Response

class DistrictListActivity : BaseActivity() {

    private lateinit var titleBar: TitleBar
    private lateinit var recyclerView: PullRefreshRecyclerView
    private lateinit var loadingView: LoadingView

    /**
     * Assigned from the intent in initData before the first request, so requestArticleList must
     * not run earlier.
     */
    private lateinit var cityId: String
    private lateinit var scenicId: String

    private lateinit var articleAdapter: SimpleAdapter<Article>

    private val handler: MessageDispatcher = MessageDispatcher()
    /**
     * Holds one response's articles until showList copies them into items and clears this buffer.
     */
    private val articleList = arrayListOf<Article>()

    // 列表
    private val items = arrayListOf<Article>()

    companion object {
        // The extra keys must match the ones initData reads; omitted ids are sent as empty
        // strings.
        fun launch(context: Context, cityId: String = "", scenicId: String = "") {
            val intent = Intent(context, DistrictListActivity::class.java)
            intent.putExtra("city_id", cityId)
            intent.putExtra("scenic_id", scenicId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_district)

        // Views are bound and callbacks are wired before initData, because initData uses titleBar
        // and recyclerView and dispatches the loading state at once.
        initViews()
        initHandler()
        initData()
    }

    private fun setUrlWithMask(view: AsyncImageView, url: String) {
        view.setUrl(
                url,
                ContextCompat.getDrawable(view.context, R.drawable.bg_round_corner_bottom)
        )
    }

    private val showLoading: (Any?) -> Unit = {
        loadingView.showLoading()
        recyclerView.setGone()
    }

    /**
     * Replaces the shown items rather than appending to them. If the first load returns 6 articles
     * and a refresh returns the same 6, the grid still holds 6, not 12, because items is cleared
     * and the buffer is emptied afterwards.
     */
    private val showList: (Any?) -> Unit = {
        recyclerView.setVisibleOnly()
        loadingView.setGone()

        items.clear()
        items.addAll(articleList)
        articleList.clear()
        articleAdapter.notifyDataSetChanged()

        recyclerView.stopRefreshing()
        recyclerView.applyLoadMoreState(false, false, false)
    }

    private val showEmpty: (Any?) -> Unit = {
        recyclerView.setGone()
        loadingView.showEmpty(getString(R.string.data_empty))
    }

    private val showCommonError: (Any?) -> Unit = {
        if (articleAdapter.itemCount == 0) {
            recyclerView.setGone()
            // The handler passes the failed Response, or null when a successful call carried no data.
            loadingView.showResponseError(it as Response<NetResponse>?)
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            recyclerView.stopRefreshing()
            TipsToast.show(R.string.schedule_got_failed)
        }
    }

    private val showNetworkError: (Any?) -> Unit = {
        if (articleAdapter.itemCount == 0) {
            recyclerView.setGone()
            loadingView.showLoadFailed()
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            recyclerView.stopRefreshing()
            TipsToast.show(R.string.network_error)
        }
    }

    private fun initHandler() {
        handler.onLoading = this.showLoading
        handler.onContent = this.showList
        handler.onEmpty = this.showEmpty
        handler.onResponse = this.showCommonError
        handler.onFailure = this.showNetworkError
    }

    private fun initViews() {
        titleBar = findViewById(R.id.activity_district_list_title_bar)
        recyclerView = findViewById(R.id.activity_district_list_recycler_view)
        loadingView = findViewById(R.id.activity_district_list_loading_view)

        // The grid has two columns bound to items, so the adapter sees whatever showList last
        // copied in. Each cell loads the picture with the rounded-corner mask and opens the
        // article's detail page when clicked.
        articleAdapter = recyclerView.bindGrid(items, 2, R.layout.item_article) { article ->
            val img = findViewById<AsyncImageView>(R.id.item_simple_img)
            setUrlWithMask(img, article.picUrl())
            findViewById<TextView>(R.id.item_simple_name).text = article.title
            setOnClickListener {
                DistrictCardDetailActivity.startIntent(context, article.id)
            }
        }
        recyclerView.addItemDecoration(GridSpacingDecoration(
                2,
                CodeUtil.getDimenPixelSize(R.dimen.margin_side),
                CodeUtil.getDimenPixelSize(R.dimen.round_corner),
                CodeUtil.getDimenPixelSize(R.dimen.margin_side)
        ))
        titleBar.setBackClickListener(this)
        loadingView.setRetryListener {
            handler.dispatchEmpty()

            requestArticleList()
        }
    }

    private fun requestArticleList() {
        // The call is asynchronous, and BaseNetRequest routes its result to exactly one of the
        // three overrides below.
        NetworkServices.getApiService().fetchCountryList(cityId).enqueue(object : BaseNetRequest<ArticleList>() {
            override fun onResponseFailed(call: Call<ArticleList>, response: Response<ArticleList>?) {
                handler.dispatchResponse(response)
            }

            override fun onSuccess(call: Call<ArticleList>, response: Response<ArticleList>) {
                val cityList = response.body()
                val data = cityList?.data
                // A non-null data object with an empty list leads to the empty state. A missing
                // body or data leads to dispatchResponse with no argument, which showCommonError
                // treats as a null response.
                if (data != null) {
                    // The buffer was cleared by the last showList, so it holds only this response
                    // unless an earlier result never reached the list state.
                    articleList.addAll(data.list)
                    if (articleList.isEmpty()) {
                        handler.dispatchEmpty()
                    } else {
                        handler.dispatchContent()
                    }
                } else {
                    handler.dispatchResponse()
                }
            }

            override fun onError(call: Call<ArticleList>, t: Throwable) {
                // Covers failures where no HTTP response arrived, which shows the network-error
                // state.
                handler.dispatchFailure()
            }

        })
    }

    private fun initData() {
        cityId = IntentUtils.getStringExtra(intent, "city_id", "")
        scenicId = IntentUtils.getStringExtra(intent, "scenic_id", "")
        titleBar.setTitleText(getString(R.string.by_country))

        handler.dispatchLoading()
        requestArticleList()

        // Refreshing reuses the same cityId, and its result replaces the grid through the same
        // dispatch path.
        recyclerView.setOnRefreshListener {
            requestArticleList()
        }
    }
}
