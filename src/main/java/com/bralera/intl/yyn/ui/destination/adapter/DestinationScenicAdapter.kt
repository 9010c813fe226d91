/*
 * Binds each scenic spot into a row of a RecyclerView, loading its picture into an AsyncImageView
 * from the item's image URL and showing its name. Rows use one layout for every view type.
 */
package com.bralera.intl.yyn.ui.destination.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.DestinationAllScenic
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter

class DestinationScenicAdapter(recyclerView: RecyclerView) : SimpleListAdapter<DestinationAllScenic>(recyclerView) {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.destination_scenic_item_layout
    }

    override fun bindItem(holder: CommonViewHolder?, item: DestinationAllScenic?, position: Int, viewType: Int) {
        // A null item leaves the recycled row untouched, so the picture and name from an earlier
        // bind stay visible.
        item?.let {
            holder?.getView<AsyncImageView>(R.id.destination_scenic_item_pic)?.let {
                it as AsyncImageView
            }?.setUrl(item.image)
            holder?.getView<TextView>(R.id.destination_scenic_item_name)?.let {
                it as TextView
            }?.text = item.name
        }
    }
}
