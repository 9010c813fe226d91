/*
 * Shows a list of hot scenic spots for one city, loaded from the API service by city id. onCreate
 * binds the views, points the dispatcher's callbacks at the view-state lambdas, and then reads the
 * intent extras and starts the first request. That order matters because initData dispatches the
 * loading state right away, so the callbacks must already be set. Each request outcome becomes one
 * dispatch call (loading, content, empty, response error or failure), and the callback set for it
 * switches between the loading view and the list. The network callback fills scenicList, showList
 * hands it to the adapter, and picking another city restarts the same flow.
 */
package com.bralera.intl.yyn.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.ScenicHotListAdapter
import com.bralera.intl.yyn.model.HotScenic
import com.bralera.intl.yyn.model.HotScenicResp
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.ui.common.MessageDispatcher
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.TitleBar
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView
import com.bralera.intl.yyn.utils.IntentUtils
import com.bralera.intl.yyn.viewhelper.setDrawableRight
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import retrofit2.Call
import com.bralera.intl.yyn.network.NetResponse
import retrofit2.Response

class ScenicHotListActivity : BaseActivity() {
    private lateinit var titleBar: TitleBar
    private lateinit var recyclerView: PullRefreshRecyclerView
    private lateinit var loadingView: LoadingView
    private lateinit var viewSearch: View
    private lateinit var tvDescription: TextView

    /**
     * Assigned in initData from the "title" extra, which falls back to an empty string when
     * absent.
     */
    private lateinit var title: String
    /**
     * Set in initData before the first request and replaced when a different city is chosen;
     * requests, retries and the search screen all read its current value.
     */
    private lateinit var cityId: String
    private var cityName = ""

    private val scenicAdapter = ScenicHotListAdapter()
    /**
     * Shared buffer for one load: cleared and refilled on each successful response, then handed to
     * the adapter by showList.
     */
    private val scenicList = ArrayList<HotScenic>()
    private val handler = MessageDispatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scenic_hot_list)
        initViews()
        initHandler()
        initData()
    }

    private fun initHandler() {
        // Every callback takes one optional argument, but only showCommonError reads it.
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
        viewSearch = findViewById(R.id.activity_scenic_list_search_bar)
        tvDescription = findViewById(R.id.activity_scenic_list_description)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The divider is also drawn after the last row and is inset by the dp16 margin.
        recyclerView.addItemDecoration(
            DividerBuilder(this)
                .showLastDivider()
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.dp16)
                .build()
        )
        recyclerView.adapter = scenicAdapter

        titleBar.setBackClickListener(this)
        titleBar.rightTv.setVisibleOnly()
        titleBar.rightTv.setDrawableRight(R.drawable.intl_icon_down_black)
        titleBar.rightTv.setOnClickListener {
            // The chosen city comes back through onActivityResult.
            CitySelectCommonActivity.start(this, 4, 1)
        }

        viewSearch.setOnClickListener {
            HomeSearchActivity.startScenicSearch(this, cityId)
        }

        // Retry shows the loading state again and repeats the request for whatever cityId is
        // current.
        loadingView.setRetryListener {
            handler.dispatchLoading()
            requestScenicList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1 is handled, and the city is read from the
        // "select_city" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val city = data?.getParcelableExtra<CommonCity>("select_city")
            // Choosing the city that is already shown does nothing, so it makes no extra request.
            if (city != null && city.id != cityId) {
                cityId = city.id
                cityName = city.name
                // Clears the old city's rows and description before the new request, so they are
                // not shown under the new city name.
                scenicList.clear()
                scenicAdapter.setData(scenicList)
                tvDescription.text = ""
                titleBar.rightTv.text = cityName
                handler.dispatchLoading()
                requestScenicList()
            }
        }
    }

    private fun requestScenicList() {
        val request = NetworkServices.getApiService().fetchHotScenic(cityId)
        request.enqueue(object : BaseNetRequest<HotScenicResp>() {
            override fun onError(call: Call<HotScenicResp>, t: Throwable) {
                handler.dispatchFailure()
            }

            override fun onSuccess(call: Call<HotScenicResp>, response: Response<HotScenicResp>) {
                // A missing body or missing data both fall to dispatchResponse with no argument,
                // so showCommonError gets null and shows the generic load-failed state.
                val resp = response.body()?.data
                if (resp != null) {
                    // Clearing first keeps repeated successful loads from stacking duplicate rows.
                    scenicList.clear()
                    val list = resp.list
                    // Both a null list and an empty list count as empty.
                    if (list.isNullOrEmpty()) {
                        handler.dispatchEmpty()
                    } else {
                        scenicList.addAll(list)
                        handler.dispatchContent()
                    }
                } else {
                    handler.dispatchResponse()
                }
            }

            override fun onResponseFailed(call: Call<HotScenicResp>, response: Response<HotScenicResp>?) {
                // The raw response is passed on, and showCommonError casts it to
                // Response<NetResponse> for the error view.
                handler.dispatchResponse(response)
            }
        })
    }

    private fun initData() {
        title = IntentUtils.getStringExtra(intent, "title", "")
        cityId = IntentUtils.getStringExtra(intent, "city_id", "")
        cityName = IntentUtils.getStringExtra(intent, "city_name", "")

        // An empty or missing title extra falls back to the default title string.
        if (title.isEmpty()) {
            titleBar.setTitleText(R.string.intl_tour_hot_scenic_list_title)
        } else {
            titleBar.setTitleText(title)
        }

        titleBar.rightTv.text = cityName

        handler.dispatchLoading()
        requestScenicList()
    }

    private val showLoading: (Any?) -> Unit = {
        loadingView.showLoading()
        recyclerView.setGone()
    }

    private val showEmpty: (Any?) -> Unit = {
        recyclerView.setGone()
        loadingView.showEmpty(getString(R.string.intl_loading_empty_default))
    }

    /**
     * Shows the list and fills the description with the row count and city name; for example, 12
     * spots give the format string the values 12 and cityName. applyLoadMoreState is called with
     * all three flags false.
     */
    private val showList: (Any?) -> Unit = {
        recyclerView.setVisibleOnly()
        loadingView.setGone()
        scenicAdapter.setData(scenicList)
        scenicAdapter.notifyDataSetChanged()

        tvDescription.text = String.format(getString(R.string.scenic_list_description), scenicAdapter.itemCount, cityName)
        recyclerView.applyLoadMoreState(false, false, false)
    }

    /**
     * With no rows on screen, a server error replaces the list with the error page: the response
     * error when a response is given, otherwise the generic load failure. With rows present, the
     * list stays visible, any refresh stops and a toast reports the error.
     */
    private val showCommonError: (Any?) -> Unit = {
        if (scenicAdapter.itemCount == 0) {
            recyclerView.setGone()
            if (it != null) {
                loadingView.showResponseError(it as Response<NetResponse>)
            } else {
                loadingView.showLoadFailed()
            }
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            recyclerView.stopRefreshing()
            TipsToast.show(R.string.intl_data_error)
        }
    }

    /**
     * Network failures follow the same split as showCommonError, but always use the load-failed
     * page or the load-fail toast.
     */
    private val showNetworkError: (Any?) -> Unit = {
        if (scenicAdapter.itemCount == 0) {
            recyclerView.setGone()
            loadingView.showLoadFailed()
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            recyclerView.stopRefreshing()
            TipsToast.show(R.string.intl_data_load_fail)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, cityId: String, cityName: String, title: String) {
            val intent = Intent(context, ScenicHotListActivity::class.java)
            intent.putExtra("city_id", cityId)
            intent.putExtra("city_name", cityName)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
