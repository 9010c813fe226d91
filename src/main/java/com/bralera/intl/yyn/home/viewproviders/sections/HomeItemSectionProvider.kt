/*
 * Binds home-page sections that show a title, subtitle, "more" link, tab bars and a horizontal
 * item list. onBindViewHolder works only while the model's force-refresh flag is set. It converts
 * the model's HomeItem into a BaseSectionEntry, applies the header parts, prepares the
 * RecyclerView through initRecyclerView, and attaches a new SimpleAdapter. Subclasses add item
 * view providers in registerProvider and may override initRecyclerView to change layout and
 * spacing.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.home.viewproviders.ISectionViewProvider
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.BaseSectionEntry
import com.bralera.intl.yyn.network.model.HomeResp
import com.bralera.intl.yyn.network.model.TabBarEntity
import com.bralera.intl.yyn.ui.view.flexibledivider.FlexibleDividerDecoration
import com.bralera.intl.yyn.ui.view.flexibledivider.DividerBuilder
import com.bralera.intl.yyn.ui.view.mutilitemview.Items
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil

/**
 * The common super class for multi section in the home page.
 */
open class HomeItemSectionProvider : ISectionViewProvider<HomeFragmentItemModelV3>() {

    /**
     * Holds the entry from the latest forced bind; the adapter's items are read from it.
     */
    var mEntity: BaseSectionEntry? = null

    /**
     * Clearing the flag makes later binds of the same model return at once, leaving the existing
     * adapter and header untouched until the flag is set again. A model with no HomeItem is
     * skipped after the flag is cleared.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: SimpleViewHolder, item: HomeFragmentItemModelV3, position: Int) {
        // Only bind when a refresh has been forced
        if (item.isForceRefesh) {
            item.isForceRefesh = false
        } else {
            return
        }

        val data = item.item ?: return

        val entry = converSectionEntry(item, data)

        applyTitle(holder, entry.title)
        applySubTitle(holder, entry.subTitle)
        // The click routes data.moreUrl, the same value converSectionEntry copied into
        // entry.moreUrl.
        applyMoreTipsByUrl(holder, entry.moreUrl, entry.moreTips) { DeepLinkRouter.routeUrl(holder.getActivity(), data.moreUrl) }
        applyTabBarLayout(holder, entry.tabBars, position)

        mEntity = entry

        val recyclerView = holder.getView<RecyclerView>(R.id.item_home_section_list_id)
        initRecyclerView(recyclerView, holder)

        val items = Items()
        items.addAll(mEntity?.data ?: ArrayList())
        // A new adapter is built on each forced bind, and registerProvider must register providers
        // before it is attached.
        val adapter = SimpleAdapter(holder.getActivity(), items, recyclerView)
        registerProvider(adapter, item)
        recyclerView.adapter = adapter
    }

    open fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
    }

    fun converSectionEntry(model: HomeFragmentItemModelV3, item: HomeResp.HomeItem): BaseSectionEntry {
        val sectionEntry = BaseSectionEntry()
        sectionEntry.title = item.title
        sectionEntry.moreTips = item.moreTitle
        sectionEntry.moreUrl = item.moreUrl

        // Null tags and tags without a tagId are dropped: [A(id=1), null, B(id=null)] yields one
        // TabBarEntity. A null tagNameList leaves tabBars null.
        val tabBars = item.tagNameList?.mapNotNull {
            it?.let { tag ->
                tag.tagId?.let { tagId -> TabBarEntity(tagId, tag.tagName) }
            }
        }

        sectionEntry.tabBars = tabBars as ArrayList<TabBarEntity>?
        sectionEntry.data = item.list?.toMutableList()

        return sectionEntry
    }

    open fun initRecyclerView(recyclerView: RecyclerView, holder: SimpleViewHolder) {
        // Bottom padding of 56 dp with clipToPadding off lets items draw into the padded area.
        recyclerView.layoutManager = LinearLayoutManager(holder.getActivity(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0,0,0, DimensionUtil.dpToPx(holder.getActivity(), 56f).toInt())
        // This runs on every forced bind of the same view, so the check keeps dividers from
        // stacking.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                    DividerBuilder(holder.getActivity())
                            .color(Color.TRANSPARENT)
                            .sizeResId(R.dimen.common_24dp)
                            .sizeProvider(FlexibleDividerDecoration.SizeProvider { position, parent ->
                                val itemCount = parent.adapter?.itemCount ?: 1
                                // 12 dp between items and 24 dp at position itemCount - 1; without
                                // an adapter itemCount falls back to 1, so position 0 gets 24 dp.
                                if (position == itemCount - 1) DimensionUtil.dpToPx(24f).toInt() else DimensionUtil.dpToPx(12f).toInt()
                            })
                            .showLastDivider()
                            .showFirstDivider()
                            .build()
            )
        }
    }

    companion object
}
