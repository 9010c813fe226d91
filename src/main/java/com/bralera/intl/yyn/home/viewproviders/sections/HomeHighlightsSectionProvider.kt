/*
 * Binds the home section of type "yunnan_highlights_en" into a fixed layout that has a title, five
 * highlight slots and a "more" entry. accept selects the model by its type string, and getLayoutId
 * supplies the layout. onBindViewHolder reads the model's item, sets the title, then fills each
 * slot from the list entry at the same index with an image, a title and a click action. The click
 * opens the entry's decoded URL in a full-screen web page. Entries after the fifth are ignored,
 * and this method does not touch a slot that has no matching entry.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.layout.QMUIConstraintLayout
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

import java.net.URLDecoder

class HomeHighlightsSectionProvider : ItemViewProvider<HomeFragmentItemModelV3>() {

    /**
     * Only an exact type match is rendered here; a null model is rejected because t?.type is then
     * null.
     */
    override fun accept(t: HomeFragmentItemModelV3?, position: Int): Boolean {
        return t?.type == "yunnan_highlights_en"
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: HomeFragmentItemModelV3?, position: Int) {

        // A model without an item returns straight away, so the title, the slots and the
        // more-entry listener are all left as they were.
        val item = entity?.item ?: return


        val  textTitle = holder.itemView.findViewById<TextView>(R.id.highlight_item_title)
        textTitle.setText(item.title)

        // A null list skips every slot but still wires the more-entry below.
        if (item.list != null) {
            // The index alone decides the slot: entry 0 goes to the _1 views and entry 4 to the _5
            // views. A list of 7 fills all five slots and drops entries 5 and 6, while a list of 2
            // fills only slots 1 and 2.
            item.list.forEachIndexed { index, it ->
                when (index) {
                    0 -> {
                        val  imagehighlight_1 = holder.itemView.findViewById<AsyncImageView>(R.id.highlight_image_1)
                        imagehighlight_1.setUrl(it.image)

                        val textView = holder.itemView.findViewById<TextView>(R.id.highlight_text_1)
                        textView.text = it.title

                        // The listener captures this entry, so a tap opens the URL of the entry
                        // bound most recently. The URL is percent-decoded first, so a stored "%3A"
                        // reaches the web view as ":".
                        holder.itemView.findViewById<ConstraintLayout>(R.id.highlight_layout_1).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                BaseWebViewActivity.startIntentNormalFullScreen(holder.context, URLDecoder.decode(it.url), it.title, false, true, null, false, true, false)
                            }
                        })
                    }
                    // Second slot, wired the same way as the first but with the _2 view ids.
                    1 -> {
                        val  imagehighlight_2 = holder.itemView.findViewById<AsyncImageView>(R.id.highlight_image_2)
                        imagehighlight_2.setUrl(it.image)

                        val textView = holder.itemView.findViewById<TextView>(R.id.highlight_text_2)
                        textView.text = it.title

                        holder.itemView.findViewById<ConstraintLayout>(R.id.highlight_layout_2).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                BaseWebViewActivity.startIntentNormalFullScreen(holder.context, URLDecoder.decode(it.url), it.title, false, true, null, false, true, false)
                            }
                        })
                    }
                    // Third slot, same pattern with the _3 ids.
                    2 -> {
                        val  imagehighlight_3 = holder.itemView.findViewById<AsyncImageView>(R.id.highlight_image_3)
                        imagehighlight_3.setUrl(it.image)

                        val textView = holder.itemView.findViewById<TextView>(R.id.highlight_text_3)
                        textView.text = it.title

                        holder.itemView.findViewById<ConstraintLayout>(R.id.highlight_layout_3).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                BaseWebViewActivity.startIntentNormalFullScreen(holder.context, URLDecoder.decode(it.url), it.title, false, true, null, false, true, false)
                            }
                        })
                    }
                    // Fourth slot, same pattern with the _4 ids.
                    3 -> {
                        val  imagehighlight_4 = holder.itemView.findViewById<AsyncImageView>(R.id.highlight_image_4)
                        imagehighlight_4.setUrl(it.image)

                        val textView = holder.itemView.findViewById<TextView>(R.id.highlight_text_4)
                        textView.text = it.title

                        holder.itemView.findViewById<ConstraintLayout>(R.id.highlight_layout_4).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                BaseWebViewActivity.startIntentNormalFullScreen(holder.context, URLDecoder.decode(it.url), it.title, false, true, null, false, true, false)
                            }
                        })
                    }
                    // Fifth and last slot; any later index falls through to the empty else branch.
                    4 -> {
                        val  imagehighlight_5 = holder.itemView.findViewById<AsyncImageView>(R.id.highlight_image_5)
                        imagehighlight_5.setUrl(it.image)

                        val textView = holder.itemView.findViewById<TextView>(R.id.highlight_text_5)
                        textView.text = it.title

                        holder.itemView.findViewById<ConstraintLayout>(R.id.highlight_layout_5).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                BaseWebViewActivity.startIntentNormalFullScreen(holder.context, URLDecoder.decode(it.url), it.title, false, true, null, false, true, false)
                            }
                        })
                    }
                    else -> {

                    }
                }
            }
        }

        // 更多入口
        holder.itemView.findViewById<QMUIConstraintLayout>(R.id.highlight_layout_6).setOnClickListener(object : View.OnClickListener{
            // The more-entry goes through the deep-link router rather than the web view, and it
            // uses the section-level moreUrl rather than any entry's URL.
            override fun onClick(v: View) {
                DeepLinkRouter.route(holder.context, item.moreUrl)
            }
        })

    }

    /**
     * This layout must contain every highlight_* id looked up above, because a missing id makes
     * findViewById return null and the following call throws.
     */
    override fun getLayoutId(): Int {
        return R.layout.home_item_highlights
    }

}
