/*
 * Shows a fixed list of section items as grid cells, each with a picture and title. The list is
 * held as given, not copied. Each tap passes the cell's position to the optional listener, then
 * reports the click to the analytics tracking helper.
 */
package com.bralera.intl.yyn.adapter.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.AsyncImageView

/**
 * Grid cells of a section: picture and title; the listener gets the clicked position.
 */
class GridAdapter(
    private val items: List<TypedSectionItem>,
    private val listener: ((Int) -> Unit)?
) : RecyclerView.Adapter<GridAdapter.GridViewHolder>() {

    /**
     * The row count follows the list given at construction, so the caller must notify after
     * changing that list.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        return GridViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section_grid, parent, false))
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val item = items[position]
        holder.image.setUrl(item.picUrl(), ContextCompat.getDrawable(holder.itemView.context, R.drawable.img_default))
        holder.title.text = item.title()
        holder.itemView.setOnClickListener { view ->
            listener?.invoke(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AsyncImageView = itemView.findViewById(R.id.ivGrid)
        val title: TextView = itemView.findViewById(R.id.tvGridTitle)
    }
}
