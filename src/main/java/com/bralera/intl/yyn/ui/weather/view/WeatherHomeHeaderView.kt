/*
 * A header view that inflates its own layout into itself when constructed. setData then copies a
 * WeatherHomeData into it: a picture, city name, combined air and humidity text, icon and
 * temperature. Each child is found by id at every call, and a missing child is skipped.
 */
package com.bralera.intl.yyn.ui.weather.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.WeatherHomeData
import com.bralera.intl.yyn.ui.view.AsyncImageView

class WeatherHomeHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The superclass constructor has already applied any XML padding, so this call overrides
        // it with zero.
        setPadding(0, 0, 0, 0)
        // Because attachToRoot is true, the inflated views become children of this view, which is
        // where setData's findViewById calls look for them.
        LayoutInflater.from(context).inflate(R.layout.weather_home_header_layout, this, true)
    }

    fun setData(data: WeatherHomeData) {
        findViewById<AsyncImageView?>(R.id.weather_home_header_img)?.setUrl(data.image_real)
        findViewById<TextView?>(R.id.weather_home_header_city)?.text = data.city_name
        findViewById<TextView?>(R.id.weather_home_header_air)?.text =
            context.getString(R.string.weather_home_header_air_rh, data.air, data.rh)

        findViewById<AsyncImageView?>(R.id.weather_home_header_icon)?.setUrl(data.icon)
        findViewById<TextView?>(R.id.weather_home_header_temperature)?.text = data.temperature
    }
}
