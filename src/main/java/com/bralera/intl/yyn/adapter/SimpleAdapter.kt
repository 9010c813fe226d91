/*
 * Drives a RecyclerView from a list of items, each shown through a layout and bind block
 * registered with map. getItemViewType picks the first registration whose predicate accepts the
 * item, onCreateViewHolder inflates that registration's layout, and onBindViewHolder runs its bind
 * block on the holder's view. Every lookup uses first, so map must be called before the list is
 * shown or creating and binding throw.
 */
package com.bralera.intl.yyn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class SimpleAdapter<T>(private var items: List<T>, private var list: RecyclerView) : RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder<T>>() {

    private val bindMap = arrayListOf<BindMap>()

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        val item = items[position]
        // Looks up by the holder's view type, so the bind block matches the layout that
        // getItemViewType chose for this item.
        val bindMap = this.bindMap.first { it.index == holder.itemViewType }
        holder.bindItem(item, bindMap.bind)
    }

    fun clear() {
        items = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Falls back to view type 0 when no mapping accepts the item
    override fun getItemViewType(position: Int): Int {
        return try {
            val bindMap = this.bindMap.first { it.predicate(items[position]) }
            bindMap.index
        } catch (e: Exception) {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        val inflater = LayoutInflater.from(parent.context)
        val bindMap = this.bindMap.first { it.index == viewType }
        val view = inflater.inflate(bindMap.layoutId, parent, false)
        return SimpleViewHolder(view)
    }


    // Registers a layout for the items matching the predicate; the view type is the registration order
    fun map(@LayoutRes layoutId: Int, predicate: (item: T) -> Boolean, bind: View.(item: T) -> Unit): SimpleAdapter<T> {
        // The index is the current size, so with map(a, isEven) then map(b, any), item 4 gets type
        // 0 and item 3 gets type 1.
        bindMap.add(BindMap(layoutId, bindMap.size, predicate, bind))
        return this
    }

    class SimpleViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(item: T, block: (itemView: View, item: T) -> Unit) {
            block(itemView, item)
        }

    }

    private inner class BindMap(
            val layoutId: Int,
            val index: Int,
            val predicate: (item: T) -> Boolean,
            val bind: (itemView: View, item: T) -> Unit
    )
}
