/*
 * Click handler that opens the city card detail screen for one city, starting it from the image
 * view's context with that city's id.
 */
package com.bralera.intl.yyn.ui.destination.view

import android.view.View
import com.bralera.intl.yyn.network.model.DestinationAllCity
import com.bralera.intl.yyn.ui.CityCardDetailActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView

internal class CityClickListener(private val imageView:AsyncImageView,private val city:DestinationAllCity):View.OnClickListener{

    override fun onClick(v: View?) {
        CityCardDetailActivity.startIntent(imageView.context,city.id)
    }

}
