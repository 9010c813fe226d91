package com.bralera.intl.yyn.home.viewproviders.sections

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.home.viewproviders.items.TravelLineItemViewProvider
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleAdapter
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

/**
 * Section for "recommended_itineraries_en": travel line cards under a tab bar. The home page can
 * take the tab bar out (getTagBarView) to pin it at the top and hand it back (detachTagBar); while
 * it is out, a blank view of the same height keeps its place so the list does not jump.
 */
class HomeTravelLineSectionProvider(
    private val onTabClick: () -> Unit,
    private val onTabBarTop: (Int) -> Unit
) : HomeItemSectionLinkageProvider() {

    /**
     * Set in initRecyclerView; tagBarParent is where the bar goes back to, and it is never
     * cleared.
     */
    private var tagBarView: View? = null
    private var tagBarParent: ViewGroup? = null
    private var placeholder: View? = null

    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        // A null item is never accepted.
        return t?.type == "recommended_itineraries_en"
    }

    override fun registerProvider(adapter: SimpleAdapter, item: HomeFragmentItemModelV3) {
        adapter.register(TravelLineItemViewProvider(item))
    }

    override fun initRecyclerView(recyclerView: RecyclerView, holder: SimpleViewHolder) {
        super.initRecyclerView(recyclerView, holder)
        // Without a tab bar in the layout, the fields keep whatever they held before.
        val bar = holder.getView<LinearLayout>(R.id.home_tab_bar_parent) ?: return
        tagBarView = bar
        tagBarParent = bar.parent as? ViewGroup
        // A tab click also asks the home list to line the section up at the top.
        mTabBarRadioButtons.forEach { button -> button.setOnClickListener { onTabClick() } }
        // Reports the bar's top inside the section once it is laid out.
        bar.post { onTabBarTop(bar.top) }
    }

    /**
     * Takes the tab bar out of the section (leaving a blank view of its height) and returns it;
     * null before the section is bound or while the bar is already out.
     */
    fun getTagBarView(): View? {
        val bar = tagBarView ?: return null
        val parent = tagBarParent ?: return null
        // The bar is already out, so it is not taken a second time.
        if (bar.parent !== parent) return null
        // The index is read before removal, so the blank takes the bar's exact slot.
        val index = parent.indexOfChild(bar)
        val blank = View(bar.context)
        parent.removeView(bar)
        // Uses the bar's laid-out height; before its first layout this is 0 and the list will
        // still jump.
        parent.addView(blank, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar.height))
        placeholder = blank
        return bar
    }

    /**
     * Puts a tab bar that has no parent any more back in its place in the section.
     */
    fun detachTagBar(view: View) {
        val parent = tagBarParent ?: return
        // addView throws for a view that still has a parent, so the caller must remove it from the
        // pinned container first.
        if (view.parent != null) return
        val blank = placeholder
        // Without a placeholder inside this parent, the bar is appended at the end.
        val index = if (blank != null && blank.parent === parent) parent.indexOfChild(blank) else parent.childCount
        blank?.let { parent.removeView(it) }
        placeholder = null
        // Made visible whatever visibility it was left with while out.
        view.visibility = View.VISIBLE
        parent.addView(view, index)
    }

    fun isTagBarShown(view: View): Boolean {
        // Compares by identity: true only while the bar sits in its own section.
        return tagBarParent != null && view.parent === tagBarParent
    }
}
