/*
 * Shows a paged list of articles filtered by the city, scenic and district ids read from the
 * launching intent. Each request's callback reports to a MessageDispatcher, whose five handler
 * lambdas switch between the loading view and the recycler view. Pull-down refresh and the retry
 * button fetch from the first page with an empty cursor. Footer loading fetches the next page with
 * the saved pageContext until the server reports the list is over. onCreate has to run initViews
 * and initHandler before initData, because initData dispatches the loading state and starts the
 * first request, and both of those touch the views and the adapter.
 */
package com.bralera.intl.yyn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.section.ArticleAdapter
import com.bralera.intl.yyn.adapter.section.ArticleSectionItem
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetResponse
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ArticleList
import com.bralera.intl.yyn.ui.common.MessageDispatcher
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.IFooterLoadingListener
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.OnHeaderRefreshListener
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import retrofit2.Call
import retrofit2.Response

class ArticleListActivity : BaseActivity(), IFooterLoadingListener {

    companion object {

        @JvmStatic
        fun start(context: Context, cityId: String = "", scenicId: String = "", districtId: String = "") {
            var intent = Intent(context, ArticleListActivity::class.java)
            intent.putExtra("city_id", cityId)
            intent.putExtra("scenic_id", scenicId)
            intent.putExtra("discrict_id", districtId)
            context.startActivity(intent)
        }
    }

    private lateinit var titleBar: TitleBar
    private lateinit var recyclerView: PullToRefreshRecyclerView
    private lateinit var loadingView: LoadingView
    private lateinit var cityId: String
    private lateinit var scenicId: String
    private lateinit var districtId: String

    private val handler = MessageDispatcher()
    private val articleList = mutableListOf<ArticleSectionItem>()
    // Paging cursor returned by the server for the next page
    private var pageContext = ""
    /**
     * Replaced by the server's flag on every successful page. hasMore is its negation.
     */
    private var isOver = false

    private lateinit var articleAdapter: ArticleAdapter

    private val showLoading: (Any?) -> Unit = { _ ->
        loadingView.showLoading()
        recyclerView.setGone()
    }

    /**
     * Appends the page staged in articleList to the adapter, then empties the staging list. On a
     * refresh, onSuccess has already cleared the adapter, so the new page replaces the old items.
     * The size is checked before the clear: a 10-item page with isOver false shows the add-more
     * footer, while an empty later page hides the footer.
     */
    private val showList: (Any?) -> Unit = { _ ->
        recyclerView.setVisibleOnly()
        loadingView.setGone()
        articleAdapter.addItems(articleList)

        if (ListUtils.size(articleList) > 0) {
            recyclerView.setFootViewAddMore(hasMore())
        } else {
            recyclerView.hideFooter()
        }
        articleList.clear()
        articleAdapter.notifyDataSetChanged()
    }

    private val showEmpty: (Any?) -> Unit = { _ ->
        recyclerView.setGone()
        loadingView.showEmpty(getString(R.string.loading_nodata_text))
    }

    /**
     * obj is the value passed to dispatchResponse, which can be null when the body carried no
     * data. With nothing on screen, the error fills the loading view. With items already shown,
     * the list stays and only a toast appears.
     */
    private val showCommonError: (Any?) -> Unit = { obj ->
        if (articleAdapter.itemCount == 0) {
            recyclerView.setGone()
            loadingView.showResponseError(obj as Response<NetResponse>?)

        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            TipsToast.show(R.string.toast_there_was_an_error_in_the_request_data)
        }
    }

    /**
     * Same split as showCommonError, but for transport failures, which come with no response.
     */
    private val showNetworkError: (Any?) -> Unit = { _ ->
        if (articleAdapter.getItemCount() == 0) {
            recyclerView.setGone()
            loadingView.showLoadFailed()

        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            TipsToast.show(R.string.toast_network_error)
        }
    }

    /**
     * Every request reads pageContext. A refresh resets it so the server returns the first page. A
     * load-more call reuses the cursor saved from the previous success.
     */
    private fun requestArticleList(isRefresh: Boolean) {
        // A refresh starts again from the first page.
        if (isRefresh) {
            pageContext = ""
        }
        NetworkServices.getApiService().fetchArticleList(cityId, scenicId, districtId, pageContext)
                .enqueue(object : BaseNetRequest<ArticleList>() {
                    override fun onResponseFailed(call: Call<ArticleList>, response: Response<ArticleList>?) {
                        handler.dispatchResponse(response)
                    }

                    override fun onSuccess(call: Call<ArticleList>, response: Response<ArticleList>) {
                        // A response with no data goes down the same path as a failed response,
                        // with a null response object.
                        val dt = response.body()?.data
                        if (dt != null) {
                            articleList.clear()
                            articleList.addAll(dt.list)
                            // A refreshed first page replaces the items shown.
                            if (isRefresh) {
                                // The adapter is cleared only once the refreshed page arrives, so
                                // the old items stay visible while the refresh runs.
                                articleAdapter.clearItems()
                            }
                            // Saves the cursor and end flag for the next footer load.
                            pageContext = dt.context
                            isOver = dt.isOver

                            // The empty state applies only to a refreshed first page. An empty
                            // later page goes to showList, which hides the footer and keeps the
                            // existing items.
                            if (isRefresh && articleList.isEmpty()) {
                                handler.dispatchEmpty()
                            } else {
                                handler.dispatchContent()
                            }

                        } else {
                            handler.dispatchResponse(null)
                        }
                    }

                    override fun onError(call: Call<ArticleList>, t: Throwable) {
                        handler.dispatchFailure()
                    }
                })
    }

    private fun hasMore(): Boolean {
        return !isOver
    }

    private fun initHandler() {
        handler.onLoading = showLoading
        handler.onContent = showList
        handler.onEmpty = showEmpty
        handler.onResponse = showCommonError
        handler.onFailure = showNetworkError
    }

    private fun initViews() {
        titleBar = findViewById(R.id.activity_article_list_title_bar)
        recyclerView = findViewById(R.id.activity_article_list_recycler_view)
        loadingView = findViewById(R.id.activity_article_list_loading_view)

        articleAdapter = ArticleAdapter(recyclerView, Int.MAX_VALUE)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(DividerBuilder(this)
                .sizeResId(R.dimen.jy_base_dp_10)
                .build())
        val wrapperAdapter = HeaderAdapterWrapper(articleAdapter)
        recyclerView.adapter = PullToRefreshAdapter(wrapperAdapter, false, true)
        // Footer callbacks come back to onLoading and onRetry in this activity.
        recyclerView.setFooterLoadingListener(this)

        titleBar.setBackClickListener(this)
        titleBar.setRightImageResource(R.drawable.comm_nav_search_icon_search)
        titleBar.setRightImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                HomeSearchActivity.startArticleSearch(this@ArticleListActivity)
            }
        })

        // Retry shows the full loading state again and reloads from the first page.
        loadingView.setRetryListener(object : Runnable{
            override fun run() {
                handler.dispatchLoading()
                requestArticleList(true)
            }
        })
    }

    private fun initData() {
        // A missing extra becomes an empty string, so the lateinit ids are always set before the
        // first request.
        cityId = IntentUtils.getStringExtra(intent, "city_id", "")
        scenicId = IntentUtils.getStringExtra(intent, "scenic_id", "")
        districtId = IntentUtils.getStringExtra(intent, "discrict_id", "")

        titleBar.setTitleText(getString(R.string.yyn_article_list_title))
        // The handlers assigned in initHandler must already be in place, or this dispatch would
        // reach no showLoading.
        handler.dispatchLoading()
        requestArticleList(true)

        // A pull-down refresh does not dispatch the loading state, so the current list stays on
        // screen until the response arrives.
        recyclerView.setHeaderRefreshListener(object : OnHeaderRefreshListener {
            override fun onRefresh() {
                requestArticleList(true)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_list)

        initViews()
        initHandler()
        initData()
    }

    /**
     * Called when the footer asks for more. Once the server has reported isOver, no request is
     * made.
     */
    override fun onLoading() {
        if (hasMore()) {
            requestArticleList(false)
        }
    }

    /**
     * A footer retry takes the same path as a normal footer load and asks for the page at the
     * current cursor.
     */
    override fun onRetry() {
        onLoading()
    }
}
