/*
 * Binds destination cities into text rows and tracks one selected city id. The row whose item id
 * matches is marked through the TextView's selected state. The selection starts at the city from
 * CityManager.getKunmingCity, and setSelectedCityId redraws every row when the id changes.
 */
package com.bralera.intl.yyn.ui.destination.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.CityManager
import com.bralera.intl.yyn.network.model.DestinationAllCity
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter

class DestinationCityAdapter(recyclerView: RecyclerView) : SimpleListAdapter<DestinationAllCity>(recyclerView) {

    private var selectedCityId: String = CityManager.getKunmingCity().id

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.destination_city_item_layout
    }

    override fun bindItem(holder: CommonViewHolder?, item: DestinationAllCity?, position: Int, viewType: Int) {
        item?.let {
            holder?.getView<TextView>(R.id.destination_city_item)?.let {
                it as TextView
            }?.apply {
                this.text = item.name
                this.isSelected = selectedCityId == item.id
            }
        }
    }

    fun isCitySelectedAt(index : Int) : Boolean {
        return try {
            // Any exception, such as an index outside items or an item of another type, makes this
            // return false instead of throwing.
            var item = items[index] as DestinationAllCity
            selectedCityId == item.id
        } catch (e : Exception) {
            false
        }
    }

    fun setSelectedCityId(cityId: String?) {
        // A null cityId never matches the stored non-null id. It therefore resets to the default
        // city and redraws, even when that default is already selected.
        if (selectedCityId == cityId) return
        selectedCityId = cityId ?: CityManager.getKunmingCity().id
        notifyDataSetChanged()
    }
}
