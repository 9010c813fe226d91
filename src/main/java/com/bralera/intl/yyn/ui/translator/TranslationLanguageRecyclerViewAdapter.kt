/*
 * Binds each TranslationLanguage row of the picker: the name text, its selected state and the
 * check icon all follow data.choose. The layout and the holder lookup come from
 * BaseRecyclerViewAdapter.
 */
package com.bralera.intl.yyn.ui.translator

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder

/**
 * Rows of the language picker: the language name, with a check mark on the chosen one.
 */
class TranslationLanguageRecyclerViewAdapter(private val context: Context, recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<TranslationLanguage>(recyclerView) {

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_translation_language

    override fun onBindViewHolderImp(holder: BaseViewHolder, data: TranslationLanguage, position: Int, scrollState: Int) {
        val name = holder.getView<TextView>(R.id.item_translation_language_name)
        name.text = data.languageName
        // The name's selected state follows choose, so the layout can style the chosen row.
        name.isSelected = data.choose
        // INVISIBLE rather than GONE keeps the check's space on every row, so names line up
        // whether or not they are chosen.
        holder.getView<ImageView>(R.id.item_translation_language_check).visibility =
            if (data.choose) View.VISIBLE else View.INVISIBLE
    }
}
