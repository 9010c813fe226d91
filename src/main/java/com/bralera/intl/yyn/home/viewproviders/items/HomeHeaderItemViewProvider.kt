/*
 * Binds the home list's "header" entry. A full bind fills the search bar's text, makes a tap on
 * the bar open the search screen, and reports the bar's top to the func callback once the bar is
 * laid out. A full bind runs only when the entity is null or its isForceRefesh flag is not false.
 * The bind then clears the flag, so later binds of the same entity do nothing until the flag is
 * set again.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.HomeSearchActivity
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.StringUtils

class HomeHeaderItemViewProvider(private val func: (searchBarTop: Int) -> Unit)
    : ItemViewProvider<HomeFragmentItemModelV3>() {
    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        return t?.type == "header"
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: SimpleViewHolder, entity: HomeFragmentItemModelV3?, position: Int) {
        // Only an explicit false returns early; a null flag or true flag leads to a full bind.
        if (entity != null && entity.isForceRefesh == false) {
            return
        } else {
            entity?.isForceRefesh = false
        }

        // The string resource is the default and is used when StartupManager's search text is
        // blank.
        var searchText =  holder.context.getString(R.string.home_search_hint)
        if (!StringUtils.isBlank(StartupManager.getSearchText())) {
            searchText = StartupManager.getSearchText()
        }

        val tvSearchStr = holder.getView<TextView>(R.id.tv_search_str)
        tvSearchStr?.text = searchText

        val searchBar = holder.getView<LinearLayout>(R.id.search_bar)
        searchBar?.setOnClickListener(SearchBarClickListener(holder))
        // Each full bind adds a new listener, and the listener removes itself on its first
        // callback, so func is called once per full bind.
        searchBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // For example, with a top of 200px and a density of 3, 8dp is 24px, so func receives
            // 176.
            override fun onGlobalLayout() {
                searchBar.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Report the search bar's top, less 8dp, once it has been laid out
                func.invoke(searchBar.top - DimensionUtil.dpToPx(holder.context, 8f))
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_header
    }

    /**
     * Keeps the holder so that its context is read when the bar is tapped.
     */
    private class SearchBarClickListener(private val holder: SimpleViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            HomeSearchActivity.startHomeSearch(holder.context)
        }
    }
}
