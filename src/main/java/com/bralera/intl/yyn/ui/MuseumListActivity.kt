/*
 * Shows the museums of one city, fetched in a single request and shown in a pull-refresh list,
 * with a loading view that takes the list's place while loading, when the result is empty or when
 * a load fails with nothing on screen. onCreate binds the views, pairs each MessageDispatcher
 * callback with one of the state lambdas and then reads the intent extras and starts the first
 * request. Each request outcome becomes one dispatch call, and its lambda switches visibility
 * between the loading view and the list and refreshes the adapter from the shared museumList.
 * Picking a different city in the city selector clears the list and runs the same load again.
 */
package com.bralera.intl.yyn.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.MuseumListAdapter
import com.bralera.intl.yyn.model.MuseumBean
import com.bralera.intl.yyn.model.MuseumResp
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

class MuseumListActivity: BaseActivity() {

    companion object {

        private const val KEY_TITLE = "title"
        private const val KEY_CITY_ID = "city_id"
        private const val KEY_CITY_NAME = "city_name"
        /**
         * onActivityResult matches this code to accept a city only from the selector opened by the
         * title bar's right text.
         */
        private const val CITY_SELECT_REQUEST_CODE = 0X01


        /**
         * The extra keys are private, so this is how callers pass the city and title. initData
         * reads them back with an empty string as the default for each.
         */
        @JvmStatic
        fun start(context: Context, cityId: String, cityName: String, title: String) {
            val intent = Intent(context, MuseumListActivity::class.java)
            intent.putExtra(KEY_CITY_ID, cityId)
            intent.putExtra(KEY_CITY_NAME, cityName)
            intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }
    }

    private lateinit var titleBar: TitleBar
    private lateinit var recyclerView: PullRefreshRecyclerView
    private lateinit var loadingView: LoadingView
    private lateinit var tvDescription: TextView

    /**
     * title and cityId are assigned in initData before the first request, so requestMuseumList
     * must not run earlier.
     */
    private lateinit var title: String
    private lateinit var cityId: String
    private var cityName: String = ""
    private val museumListAdapter = MuseumListAdapter()

    private val handler: MessageDispatcher = MessageDispatcher()
    /**
     * Holds the last city's museums. It is cleared before a successful body is applied and when
     * the city changes, and showList copies it into the adapter.
     */
    private val museumList: MutableList<MuseumBean> = ArrayList()

    private val showLoading: (Any?) -> Unit = {
        loadingView.showLoading()
        recyclerView.setGone()
    }

    /**
     * The description is formatted from the adapter count and the city name, for example 3 and the
     * current city. The three false flags set the list's load-more state after each result, since
     * the request carries only the city id and no page.
     */
    private val showList: (Any?) -> Unit = {
        recyclerView.setVisibleOnly()
        loadingView.setGone()

        museumListAdapter.updateData(museumList)
        museumListAdapter.notifyDataSetChanged()

        val resString: String = getString(R.string.museum_list_description)
        tvDescription.text = String.format(resString, museumListAdapter.itemCount, cityName)

        recyclerView.applyLoadMoreState(false, false, false)
    }

    private val showEmpty: (Any?) -> Unit = {
        recyclerView.setGone()
        loadingView.showEmpty(getString(R.string.museum_list_empty))
    }

    /**
     * An adapter count of zero means nothing is on screen, so the error replaces the list.
     * Otherwise the old list stays visible, refreshing stops and only a toast reports the error.
     */
    private val showCommonError: (Any?) -> Unit = { response ->
        if (museumListAdapter.itemCount == 0) {
            recyclerView.setGone()
            // The response is null when a successful call carried no data. The loading view then
            // shows the generic load failure with its retry.
            if (response != null) {
                loadingView.showResponseError(response as Response<NetResponse>)
            } else {
                loadingView.showLoadFailed()
            }
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            recyclerView.stopRefreshing()
            TipsToast.show(R.string.request_error_response)
        }
    }

    /**
     * This follows the same split as showCommonError, but the empty case always shows the
     * load-failed view, since a thrown error has no response to display.
     */
    private val showNetworkError: (Any?) -> Unit = {
        if (museumListAdapter.itemCount == 0) {
            recyclerView.setGone()
            loadingView.showLoadFailed()
        } else {
            loadingView.setGone()
            recyclerView.setVisibleOnly()
            recyclerView.stopRefreshing()
            TipsToast.show(R.string.request_network_error_offline)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_museum)

        initViews()
        // This must run before initData, which dispatches loading at once. initViews must come
        // first because every lambda touches the lateinit views.
        initHandler()
        initData()
    }

    private fun initHandler() {
        handler.apply {
            onLoading = showLoading
            onContent = showList
            onEmpty = showEmpty
            onResponse = showCommonError
            onFailure = showNetworkError
        }
    }

    private fun initViews() {
        titleBar = findViewById(R.id.activity_museum_list_title_bar)

        recyclerView = findViewById(R.id.activity_museum_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val decoration = DividerBuilder(this)
                .showLastDivider()
                .sizeResId(R.dimen.divider_s)
                .marginResId(R.dimen.divider_margin)
                .build()
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = museumListAdapter

        loadingView = findViewById(R.id.activity_museum_list_loading_view)
        tvDescription = findViewById(R.id.activity_museum_list_description)

        titleBar.setBackClickListener(this)
        titleBar.rightTv.setVisibleOnly()
        titleBar.rightTv.setDrawableRight(R.drawable.home_location)
        titleBar.rightTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CitySelectCommonActivity.start(this@MuseumListActivity, 4, CITY_SELECT_REQUEST_CODE)
            }
        })

        // A retry shows loading again and refetches for whatever cityId is current, including one
        // chosen later in the selector.
        loadingView.setRetryListener(object : Runnable {
            override fun run() {
                handler.dispatchLoading(null)
                requestMuseumList()
            }
        })
    }

    private fun requestMuseumList() {
        NetworkServices.getApiService()
                .fetchMuseum(cityId)
                .enqueue(object : BaseNetRequest<MuseumResp>() {

                    // A missing body or missing data falls to dispatchResponse(null), which
                    // showCommonError turns into the generic load failure. The list is cleared
                    // before filling, so it never mixes old and new results.
                    override fun onSuccess(call: Call<MuseumResp>, response: Response<MuseumResp>) {
                        val resp = response.body()?.data
                        resp?.let {
                            museumList.clear()

                            if (it.list.isNullOrEmpty()) {
                                handler.dispatchEmpty(null)
                            } else {
                                // The list is non-null here because the isNullOrEmpty branch above
                                // ruled out null.
                                museumList.addAll(it.list!!)
                                handler.dispatchContent(null)
                            }
                        } ?: handler.dispatchResponse(null)
                    }

                    override fun onError(call: Call<MuseumResp>, t: Throwable) {
                        handler.dispatchFailure(null)
                    }

                    // r may be null, and it is passed on unchanged for showCommonError to handle.
                    override fun onResponseFailed(call: Call<MuseumResp>, r: Response<MuseumResp>?) {
                        handler.dispatchResponse(r)
                    }
                })
    }

    private fun initData() {
        title = IntentUtils.getStringExtra(intent, KEY_TITLE, "")
        cityId = IntentUtils.getStringExtra(intent, KEY_CITY_ID, "")
        cityName = IntentUtils.getStringExtra(intent, KEY_CITY_NAME, "")

        // With an empty title extra the bar falls back to the default title resource.
        if (title.isEmpty()) {
            titleBar.setTitleText(R.string.museum_list_title)
        } else {
            titleBar.setTitleText(title)
        }
        titleBar.rightTv.text = cityName

        handler.dispatchLoading(null)
        requestMuseumList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == CITY_SELECT_REQUEST_CODE) {
            val city = data?.getParcelableExtra<CommonCity>("select_city")
            // Choosing the city already shown does nothing, and the current list stays on screen.
            if (city != null && city.id != cityId) {
                cityId = city.id
                cityName = city.name
                // Emptying the adapter first sets its count to zero. An error for the new city
                // then shows the full error view instead of a toast over the previous city's
                // museums.
                museumList.clear()
                museumListAdapter.updateData(museumList)
                tvDescription.text = ""
                titleBar.rightTv.text = cityName
                handler.dispatchLoading(null)
                requestMuseumList()
            }
        }
    }
}
