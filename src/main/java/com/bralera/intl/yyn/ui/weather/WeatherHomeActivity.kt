/*
 * Shows a city's weather card with a header view and a two-column grid of scenic spots, and each
 * opens its detail page in a web view when tapped. requestData fetches the card for showingCity
 * under request code 0, and setupView, called back with that response, stores the data and pushes
 * it to the header and the scenic adapter through initData. Picking a city in the selector returns
 * through onActivityResult, which swaps showingCity, updates the city label and requests again.
 * One HeaderAdapterWrapper puts the header ahead of the scenic items, and that adapter is wrapped
 * again before it reaches the pull-to-refresh list.
 */
package com.bralera.intl.yyn.ui.weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.network.model.WeatherHomeData
import com.bralera.intl.yyn.network.model.WeatherHomeNet
import com.bralera.intl.yyn.network.model.WeatherHomeScenic
import com.bralera.intl.yyn.ui.CitySelectCommonActivity
import com.bralera.intl.yyn.ui.HomeSearchActivity
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter
import com.bralera.intl.yyn.ui.weather.adapter.WeatherScenicAdapter
import com.bralera.intl.yyn.ui.weather.view.WeatherHomeHeaderView
import com.bralera.intl.yyn.utils.DimensionUtil
import retrofit2.Response

class WeatherHomeActivity : NetworkTempleteActivity() {
    companion object {
        fun launch(context: Context?) {
            val starter = Intent(context, WeatherHomeActivity::class.java)
            context?.startActivity(starter)
        }
    }
    private var weatherHomeData: WeatherHomeData? = null
    private var headerView: WeatherHomeHeaderView? = null
    private var scenicAdapter: WeatherScenicAdapter? = null
    /**
     * Set once from locationCity when the activity is created; after that it changes only through
     * a city chosen in onActivityResult.
     */
    private var showingCity = locationCity
    /**
     * Recomputed on every read: the city found for the location's adcode, or the Kunming city when
     * no match is found.
     */
    private val locationCity get() = CityManager.findCityByAdcode(LocationManager.INSTANCE.getCityCodeIfInYunnanOrKunming()) ?: CityManager.getKunmingCity()

    override fun getLayoutId(): Int {
        return R.layout.activity_weather_list
    }

    override fun retriveIntent() {
    }

    override fun initView() {
        setTransparentImmersionBar(findViewById(R.id.weather_home_title_bar))
        mImmersionBar?.apply {
            statusBarDarkFont(true)
            navigationBarDarkIcon(true)
            init()
        }
        headerView = WeatherHomeHeaderView(this)
        mLoadingView = findViewById(R.id.weather_home_loading)
        scenicAdapter = WeatherScenicAdapter(findViewById(R.id.weather_home_rl))
        // The header goes in at the front of the scenic list, so the scenic items follow it in
        // adapter positions.
        val scenicHeaderAdapter = HeaderAdapterWrapper(scenicAdapter!!)
        scenicHeaderAdapter.addHeaderView(headerView)

        mRecyclerView = findViewById<PullToRefreshRecyclerView>(R.id.weather_home_rl)?.apply {
            layoutManager = GridLayoutManager(this@WeatherHomeActivity, 2)
            val wrapper = HeaderAdapterWrapper(scenicHeaderAdapter)
            adapter = PullToRefreshAdapter(wrapper, false, false)
            addItemDecoration(WeatherItemDecoration())
        }

        findViewById<TextView>(R.id.activity_weather_list_city_tv)?.apply {
            // Falls back to the Kunming city's name when the current city has an empty name.
            text = (if(showingCity.name.isNotEmpty()) showingCity else CityManager.getKunmingCity()).name
        }
    }

    override fun initListener() {
        findViewById<ImmersionTitleBar>(R.id.weather_home_title_bar)?.apply {
            setBackClickListener(this@WeatherHomeActivity)
        }
        findViewById<TextView>(R.id.activity_weather_list_city_tv)?.apply {
            setOnClickListener {
                // 263 is the request code checked in onActivityResult
                CitySelectCommonActivity.start(this@WeatherHomeActivity, 4, 263)
            }
        }
        findViewById<TextView>(R.id.activity_weather_list_search_tv)?.apply {
            setOnClickListener {
                HomeSearchActivity.startWeatherSearch(this@WeatherHomeActivity)
            }
        }
        headerView?.apply {
            // Does nothing until a response has set weatherHomeData.
            setOnClickListener { weatherHomeData?.let {
                BaseWebViewActivity.startIntent(this@WeatherHomeActivity, it.h5_url_detail, it.city_name,
                    false, true, null, false, true, false)
            } }
        }
        scenicAdapter?.itemClickListener = object : SimpleListAdapter.OnItemClickListener<WeatherHomeScenic> {
            override fun onItemClick(view: View?, item: WeatherHomeScenic, position: Int, type: Int) {
                BaseWebViewActivity.startIntent(this@WeatherHomeActivity, item.h5_url_detail, item.name,
                    false, true, null, false, true, false)
            }
        }
    }

    override fun requestData(isFirstRequest: Boolean) {
        val api = NetworkServices.getApiService()
        // Uses the id of the city shown at the time of the call, so the request made after a city
        // change fetches the new city.
        val call = api.fetchWeatherCard(showingCity.id)
        // Request code 0 is the one setupView checks before it reads the body.
        fetchData(0, isFirstRequest, call)
    }

    override fun setupView(requestCode: Int, isFirstRequest: Boolean, response: Response<*>) {
        if (requestCode == 0) {
            (response.body() as? WeatherHomeNet)?.apply {
                data?.apply {
                    weatherHomeData = this
                    initData()
                }
            }
        }
    }

    private fun initData() {
        weatherHomeData?.apply {
            headerView?.setData(this)
            scenicAdapter?.apply {
                setItems(scenic_info)
                notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful result from the city selector started with code 263.
        if (Activity.RESULT_OK == resultCode && requestCode == 263) {
            val newCity: CommonCity? = data?.getParcelableExtra("select_city")
            // Requests again only for a different city id; choosing the city already shown changes
            // nothing.
            if (newCity != null && newCity.id != showingCity.id) {
                showingCity = newCity
                findViewById<TextView>(R.id.activity_weather_list_city_tv)?.apply {
                    text = showingCity.name
                }
                requestData(true)
            }
        }
    }

    private class WeatherItemDecoration: RecyclerView.ItemDecoration() {
        private val edgeSpacing = DimensionUtil.dpToPx(6f).toInt()
        private val rowSpacing = DimensionUtil.dpToPx(23f).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val index = parent.getChildAdapterPosition(view)
            // Adapter position 0 gets no offsets. From position 1 on, each item gets 23dp below
            // it. Even positions get 6dp on the left and 23dp on the right, and odd positions the
            // reverse, so position 1 has left 23dp and right 6dp.
            if (index > 0) {
                outRect.bottom = rowSpacing
                if (index % 2 == 0) {
                    outRect.left = edgeSpacing
                    outRect.right = rowSpacing
                } else {
                    outRect.left = rowSpacing
                    outRect.right = edgeSpacing
                }
            }
        }
    }
}
