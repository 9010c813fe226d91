/*
 * Lays out a section's typed items in a two-column grid with spacing built from three dimension
 * resources, and passes 4 as the section's maximum item count.
 */
package com.bralera.intl.yyn.adapter.section

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.decoration.GridSpacingDecoration
import com.bralera.intl.yyn.utils.CodeUtil

class GridSection(
        title: String,
        subtitle: String = "",
        moreText: String,
        showMore: Boolean = true) : Section<TypedSectionItem>(title, subtitle, showMore, moreText, 4) {

    override fun bindRecyclerView(recyclerView: RecyclerView, listener: ((Int) -> Unit)?) {
        val spacingDecoration = GridSpacingDecoration(2,
                CodeUtil.getDimenPixelSize(R.dimen.view_margin_20),
                CodeUtil.getDimenPixelSize(R.dimen.view_margin_10),
                CodeUtil.getDimenPixelSize(R.dimen.view_margin_16))
        recyclerView.apply {
            layoutManager = GridLayoutManager(context,2)
            setHasFixedSize(true)
            // The guard keeps repeated binds of the same RecyclerView from stacking a second
            // spacing decoration, which would widen every gap.
            if (itemDecorationCount == 0) addItemDecoration(spacingDecoration)
            adapter = GridAdapter(getItems(), listener)
        }
    }

}
