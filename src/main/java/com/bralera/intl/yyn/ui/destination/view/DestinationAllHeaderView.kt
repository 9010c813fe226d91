/*
 * Header for the full destination list. It pads itself and inflates its own layout. setData finds
 * the city whose id equals the current city id, shows that city's banner and name, and makes the
 * banner open that city's detail screen.
 */
package com.bralera.intl.yyn.ui.destination.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.DestinationAllData
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.utils.DimensionUtil

class DestinationAllHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The padding is 24dp on the left, right and bottom and 35dp on top.
        val horizontalPadding = DimensionUtil.dpToPx(24F).toInt()
        setPadding(
            horizontalPadding,
            DimensionUtil.dpToPx(35F).toInt(),
            horizontalPadding,
            horizontalPadding
        )
        // attachToRoot is true so the inflated views become children of this view, which the
        // findViewById lookups in setData rely on.
        LayoutInflater.from(context).inflate(R.layout.view_destination_all_header, this, true)
    }

    fun setData(data: DestinationAllData) {
        data.city_list?.forEach {
            // If several cities match, each one overwrites the previous one, so the last match
            // wins. With no match or a null list, the views keep whatever they showed before.
            if (it.id == data.now_city_id) {
                val headerImg = findViewById<AsyncImageView>(R.id.destination_all_header_img)
                headerImg?.run {
                    setUrl(it.banner_origin)
                    setOnClickListener(CityClickListener(this, it))
                }
                findViewById<TextView>(R.id.destination_all_header_city)?.run {
                    text = it.name
                }
            }
        }
    }
}
