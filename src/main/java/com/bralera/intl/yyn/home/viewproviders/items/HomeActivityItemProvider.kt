/*
 * Builds one activity card in a list of ArticleEntityV3 items. When a holder is created, its big
 * picture is sized once from the screen width. Each bind then fills the picture, channel logo,
 * title, brief and location text, chooses which corner tag to show, and sets a click listener that
 * routes the entity's url through DeepLinkRouter. Holders are recycled, so bind hides both tag
 * views before deciding, and no tag state carries over between rows.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

class HomeActivityItemProvider(homeItem: HomeFragmentItemModelV3) : ItemViewProvider<ArticleEntityV3>() {

    override fun accept(t: ArticleEntityV3?, position: Int): Boolean {
        // Claims every entity except the collection detail type; a null entity compares unequal to
        // the string, so it is claimed too.
        return t?.item_type != "activity_collection_detail"
    }

    override fun onCreateViewHolder(context: Context?, inflater: LayoutInflater?, parent: ViewGroup?): SimpleViewHolder {
        val holder = super.onCreateViewHolder(context, inflater, parent)
        val imageView = holder.getView<AsyncImageView>(R.id.big_pic)
        if (imageView != null) {
            val layoutParams = imageView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                // Sizing runs once per holder, not on each bind, and only when the picture sits in
                // a ConstraintLayout; for example, a 1000 px screen gives a width of 872 px.
                layoutParams.width = (PhoneInfoManager.INSTANCE.getScreenWidthPx() * 0.872f).toInt()
                // The height follows from that width and is truncated: 872 / 1.77717391 is about
                // 490.7, so the height is 490 px.
                layoutParams.height = (layoutParams.width / 1.77717391).toInt()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        val bigPic = holder.getView<AsyncImageView>(R.id.big_pic)
        bigPic?.setUrl(entity.pic)

        val head = holder.getView<AsyncImageView>(R.id.channel_head_logo)
        head?.setUrl(entity.icon)

        holder.setText(R.id.article_title, entity.title)
        holder.setText(R.id.shop_beautiful_title, entity.brief)

        holder.itemView.setOnClickListener(ActivityClickListener(holder, entity))

        // Both tag views are hidden first, so a recycled holder does not keep the tags
        // from its previous row.
        holder.getView<ConstraintLayout>(R.id.time_price_root_layout)?.visibility = View.GONE
        holder.getView<TextView>(R.id.pureTextRankTv)?.visibility = View.GONE
        // A null or empty array leaves both tags hidden. Two or more entries show the first two as
        // the time and price tags, and any extra entries are ignored. Exactly one entry shows the
        // plain text tag.
        entity.cornerMarkArray?.let {
            // 显示富文本角标
            if (it.size > 1) {
                holder.getView<ConstraintLayout>(R.id.time_price_root_layout)?.visibility = View.VISIBLE
                holder.getView<TextView>(R.id.time_tag_tv)?.text = it[0]
                holder.getView<TextView>(R.id.price_tag_tv)?.text = it[1]
                holder.getView<TextView>(R.id.pureTextRankTv)?.visibility = View.GONE
            } else if (it.isNotEmpty()) {
                holder.getView<ConstraintLayout>(R.id.time_price_root_layout)?.visibility = View.GONE
                holder.getView<TextView>(R.id.pureTextRankTv)?.let {view ->
                    view.text = it[0]
                    view.visibility = View.VISIBLE
                }
            }
        }
        holder.getView<TextView>(R.id.shop_pos_title)?.let {
            it.text = entity.location_tags_display
        }

    }

    private class ActivityClickListener(private val holder: SimpleViewHolder, private val entity: ArticleEntityV3) : View.OnClickListener {

        override fun onClick(view: View?) {
            // The context is read from the holder at click time, not when the listener is created.
            DeepLinkRouter.route(holder.getContext(), entity.url)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.holder_article_activity_view
    }

}
