/*
 * Lets the user pick a city and returns it to the caller as an activity result. A caller starts it
 * through one of the start methods, which pass a type code. onCreate reads that code, shows a
 * loading state and fetches city data in a TaskManager task. The task stores the data in cityData
 * and posts a message code to handler, whose callback switches the screen between the loading,
 * content, empty and failed states. The content state fills the GPS, history, hot and full-list
 * sections, and a tap on any city goes through selectCity, which records history, sets the result,
 * posts a CityHistoryItem event and finishes.
 */
package com.bralera.intl.yyn.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.badoo.mobile.util.WeakHandler
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.config.AppPreferences
import com.bralera.intl.yyn.event.CityHistoryItem
import com.bralera.intl.yyn.manager.CityListManager
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.network.model.CommonCityList
import com.bralera.intl.yyn.task.NameRunnable
import com.bralera.intl.yyn.task.TaskManager
import com.bralera.intl.yyn.ui.view.AverageGridLayout
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ListUtils
import kotlinx.android.synthetic.main.activity_select_city.*
import org.greenrobot.eventbus.EventBus

class CitySelectCommonActivity : BaseActivity() {
    private var cityData: CommonCityList.DataBean? = null
    /**
     * Type code read from PARAM_TYPE. Codes 4 and 10 show the sections, and 4, 9 and 10 map to a
     * history key. initData keeps 4 when the extra is missing.
     */
    private var type = 4
    /**
     * City shown in the GPS row. initGpsCity sets it, and it is read again when that row is
     * tapped.
     */
    private var currentCity: CommonCity? = null

    companion object {
        const val PARAM_TYPE = "param_type"

        fun start(activity: Activity?, type: Int, requestCode: Int) {
            activity ?: return
            val intent = Intent(activity, CitySelectCommonActivity::class.java)
            intent.putExtra(PARAM_TYPE, type)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Starting through the fragment sends the result to the fragment's onActivityResult rather
         * than to its host's. Nothing starts when the fragment has no context.
         */
        fun start(fragment: Fragment?, type: Int, requestCode: Int) {
            fragment?.context ?: return
            val intent = Intent(fragment.context, CitySelectCommonActivity::class.java)
            intent.putExtra(PARAM_TYPE, type)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    // 1: loaded, 2/4: load failed, 3: empty, 5: loading
    private val handler = WeakHandler(Handler.Callback {
        // A message can arrive while the activity is closing; returning false leaves it unhandled
        // instead of touching views that are going away.
        if (isFinishing) {
            return@Callback false
        }

        when (it.what) {
            // initData sends this code only after it has assigned cityData, so loadCitySections
            // reads the loaded data.
            1 -> {
                activity_select_city_nsv.visibility = View.VISIBLE
                loadCitySections()
                activity_city_loading_lv.hide()
            }
            2 -> {
                activity_select_city_nsv.visibility = View.GONE
                activity_city_loading_lv.showLoadFailed()
            }
            3 -> {
                activity_select_city_nsv.visibility = View.VISIBLE
                activity_city_loading_lv.showEmpty(getString(R.string.daily_yunnan_empty_msg))
            }
            4 -> {
                activity_select_city_nsv.visibility = View.GONE
                activity_city_loading_lv.showLoadFailed()
            }
            5 -> {
                activity_select_city_nsv.visibility = View.GONE
                activity_city_loading_lv.visibility = View.VISIBLE
                activity_city_loading_lv.showLoading()
            }
        }
        true
    })

    private fun initGpsCity() {
        // Type 4 falls back to CityManager.getEmptyCity() when there is no location city. Other
        // types use the city that CityListManager.findYunnanCity returns.
        currentCity = if (type == 4) {
            CityManager.getCityByLocation() ?: CityManager.getEmptyCity()
        } else {
            CityListManager.findYunnanCity()
        }

        // The row appears only when LocationManager reports the device inside Yunnan province and
        // the chosen city has a non-empty name.
        if (isShowGpsCity()) {
            select_city_gps_city_ll.visibility = View.VISIBLE
            select_city_gps_city_tv.text = currentCity?.name
            select_city_gps_city_ll.setOnClickListener {
                selectCity(currentCity)
            }
        } else {
            select_city_gps_city_ll.visibility = View.GONE
        }
    }

    private fun initHistoryCity() {
        // History is stored under the key for the current type, so each type keeps a separate
        // list.
        val historyCitys: ArrayList<CommonCity>? = AppPreferences.loadCityHistory(getCityKeyByType())

        if (historyCitys != null && historyCitys.size > 0) {
            bindCityGrid(select_city_history_ll, historyCitys, select_city_history_agl)
        }
    }

    private fun initHotCity() {
        if (cityData != null && !cityData!!.hot.isNullOrEmpty()) {
            bindCityGrid(
                select_city_hot_ll, ArrayList(cityData!!.hot), select_city_hot_agl
            )
        }
    }

    private fun initYnCity() {
        if (cityData != null && !cityData!!.list.isNullOrEmpty()) {
            val citys: ArrayList<CommonCity> = ArrayList()
            // Flattens every group in the list map into one grid, in the map's iteration order.
            for (cityList in cityData!!.list.values) {
                citys.addAll(cityList)
            }
            bindCityGrid(select_city_yn_list_ll, ArrayList(citys), select_city_list_agl)
        }
    }

    private fun loadCitySections() {
        when (type) {
            10 -> {
                initGpsCity()
                initHistoryCity()
                initHotCity()
                initYnCity()
            }
            4 -> {
                initGpsCity()
                initHistoryCity()
                initHotCity()
                initYnCity()
            }
            else -> finish()
        }
    }

    private fun bindCityGrid(
        ll: View,
        cities: ArrayList<CommonCity>,
        agl: AverageGridLayout
    ) {
        if (cities.isNotEmpty()) {
            ll.visibility = View.VISIBLE
            // Clearing the grid first keeps a second bind from duplicating the chips.
            agl.removeAllViews()
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                DimensionUtil.dpToPx(30f).toInt()
            )
            for (city in cities) {
                if (city == null) {
                    continue
                }
                val tv = TextView(this)
                tv.text = city.name
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                tv.setSingleLine()
                tv.layoutParams = params
                tv.gravity = Gravity.CENTER
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.setTextColor(ContextCompat.getColor(this, R.color.text1))
                tv.setBackgroundResource(R.drawable.bg_city_select)
                agl.addView(tv)
            }

            // The clicked position is used as an index into cities to pick the selected city.
            agl.setOnAverageItemClickListener(object : AverageGridLayout.OnAverageItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    selectCity(ListUtils.getItem(cities, position))
                }
            })
        } else {
            ll.visibility = View.GONE
        }
    }


    private fun selectCity(city: CommonCity?) {
        if (city != null) {
            // Types without a key skip saving history but still return the city.
            getCityKeyByType()?.let { AppPreferences.saveCityHistory(city, it) }
            val intent = Intent()
            intent.putExtra("select_city", city)
            // The result is set before finish() so the caller receives RESULT_OK with the city
            // under select_city.
            setResult(Activity.RESULT_OK, intent)
            EventBus.getDefault().post(CityHistoryItem(city, type))
            finish()
        }
    }

    private fun getCityKeyByType(): String? {
        return when (type) {
            4 -> "home_city"
            9 -> "line_city"
            10 -> "guide_city"
            else -> null
        }
    }

    private fun isShowGpsCity(): Boolean {
        return LocationManager.INSTANCE.isInYunnanProvince && !TextUtils.isEmpty(currentCity?.name)
    }

    fun initData() {
        if (intent.hasExtra(PARAM_TYPE)) {
            type = intent.getIntExtra(
                PARAM_TYPE,
                4
            )
        }

        // Shows the loading state before the background task starts.
        handler.sendEmptyMessage(5)
        val nameRunnable = object : NameRunnable() {
            override fun execute() {
                try {
                    val allCity = CityManager.getHotCityList()
                    // The result checked below is the one fetched before this refresh call.
                    CityManager.refreshCityList()
                    // A result without a non-empty list, and any exception, both end in the empty
                    // state (3).
                    if (allCity != null && allCity.list.size > 0) {
                        cityData = allCity
                        handler.sendEmptyMessage(1)
                    } else {
                        handler.sendEmptyMessage(3)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.sendEmptyMessage(3)
                }
            }

            override fun name(): String {
                return "init data"
            }
        }
        TaskManager.INSTANCE.enqueueRunnable(nameRunnable)
    }

    fun initListener() {
        activity_select_city_tb.setRightBtn(
            R.string.cancel
        ) {
            finish()
        }
    }

    fun initView() {
        activity_select_city_tb.setRightButtonEnabled(true)

    }

    /**
     * initData runs last because it reads the type from the intent and starts the load that fills
     * the views set up above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_city)
        initView()
        initListener()
        initData()
    }

    override fun onDestroy() {
        // Drops pending messages so that no state change is handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
