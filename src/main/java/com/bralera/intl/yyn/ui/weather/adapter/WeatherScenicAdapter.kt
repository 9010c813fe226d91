/*
 * Fills weather list rows for scenic spots. Each row gets a picture, a city icon, a name, air
 * conditions, humidity and temperature from a WeatherHomeScenic item. Views are looked up once per
 * bind, and each is set only when both the view and the item exist.
 */
package com.bralera.intl.yyn.ui.weather.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.WeatherHomeScenic
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter

class WeatherScenicAdapter(recyclerView: RecyclerView) : SimpleListAdapter<WeatherHomeScenic>(recyclerView) {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.weather_scenic_item_layout
    }

    override fun bindItem(holder: CommonViewHolder?, item: WeatherHomeScenic?, position: Int, viewType: Int) {
        // The views are looked up before the null-item check. A null holder or a missing view
        // leaves that local null, and its setter below is skipped.
        val imgView = holder?.getView(R.id.weather_scenic_item_img_view) as AsyncImageView?
        val cityView = holder?.getView(R.id.weather_scenic_item_city_icon) as AsyncImageView?
        val scenicName = holder?.getView(R.id.weather_scenic_item_name) as TextView?
        val weather = holder?.getView(R.id.weather_scenic_item_weather) as TextView?
        val humidity = holder?.getView(R.id.weather_scenic_item_humidity) as TextView?
        val temperature = holder?.getView(R.id.weather_scenic_item_temperature) as TextView?

        item?.run {
            imgView?.setUrl(origin_image)
            cityView?.setUrl(icon)
            scenicName?.text = name
            weather?.text = air
            // The humidity value rh is inserted into a formatted string resource, which is read
            // through the recyclerView's context.
            humidity?.text = recyclerView.context?.getString(R.string.weather_home_header_hr, rh)
            // Inside run, the bare name temperature refers to the local TextView, so
            // this.temperature is needed to reach the item's field.
            temperature?.text = this.temperature
        }
    }
}
