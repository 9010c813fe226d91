package com.bralera.intl.yyn.home.viewproviders.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.AsyncImageView

/**
 * Month cards of "Yunnan by month". The pager is long (20 rounds of 12 pages) so it can start near
 * the middle on the current month; page p shows month p % 12, i.e. list entry p % 12.
 */
class YunnanByMonthAdapter(
    private val context: Context,
    private val list: List<ArticleEntityV3>
) : PagerAdapter() {

    /**
     * 12 × 20 = 240 pages; an empty list gives 0 pages, so the modulo below never divides by zero.
     */
    override fun getCount(): Int = if (list.isEmpty()) 0 else MONTHS * ROUNDS

    /**
     * The inflated page view itself is the key returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_yunnan_by_month_page, container, false)
        // With fewer than 12 entries the months wrap round the list.
        val entity = list[(position % MONTHS) % list.size]
        // Falls back to pic when image is null or empty. Example: position 137 gives month 5, and
        // with 4 entries it shows entry 1.
        view.findViewById<AsyncImageView>(R.id.month_page_image)?.setUrl(if (entity.image.isNullOrEmpty()) entity.pic else entity.image)
        view.findViewById<TextView>(R.id.month_page_title)?.text = entity.title
        view.findViewById<TextView>(R.id.month_page_brief)?.text = entity.brief
        view.setOnClickListener { DeepLinkRouter.route(context, entity.url) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView(obj as View)
    }

    private companion object {
        const val MONTHS = 12
        const val ROUNDS = 20
    }
}
