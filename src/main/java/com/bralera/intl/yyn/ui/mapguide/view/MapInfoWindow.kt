/*
 * Popup content for the map guide: setup takes a list of points and a binder, and the private
 * adapter makes one MapInfoCard per point. On each bind it hands the card, its point and its
 * position to that binder, which fills the card in. The window itself only lays the cards out in a
 * single horizontal row.
 */
package com.bralera.intl.yyn.ui.mapguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.network.model.MapGuidePoi

/**
 * Content of the map info popup: a horizontal row of MapInfoCard, one per point, each bound by
 * the binder given to setup.
 */
class MapInfoWindow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each call builds a new adapter, so calling again with a fresh list replaces all cards.
     */
    fun setup(list: List<MapGuidePoi>, binder: (MapInfoCard, MapGuidePoi, Int) -> Unit) {
        adapter = CardAdapter(list, binder)
    }

    private class CardHolder(val card: MapInfoCard) : RecyclerView.ViewHolder(card)

    private class CardAdapter(val list: List<MapGuidePoi>, val binder: (MapInfoCard, MapGuidePoi, Int) -> Unit)
        : RecyclerView.Adapter<CardHolder>() {

        /**
         * Cards are created here with no content; all text and buttons come from the binder in
         * onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
            val card = MapInfoCard(parent.context)
            card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return CardHolder(card)
        }

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            // The binder gets the adapter position, starting at 0, as its third argument.
            binder(holder.card, list[position], position)
        }

        override fun getItemCount(): Int = list.size
    }
}
