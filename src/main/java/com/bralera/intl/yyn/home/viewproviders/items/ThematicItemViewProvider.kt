/*
 * Renders a theme collection card with a wide cover, a corner-mark image, title, brief, two tag
 * labels and a location tag. accept limits this provider to entities whose item_type is
 * "activity_collection_detail". onCreateViewHolder sizes the cover once from the screen width.
 * onBindViewHolder fills the views and attaches a ThematicItemClickListener.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder

/**
 * @Description 主题条目
 */
class ThematicItemViewProvider(val homeItem: HomeFragmentItemModelV3) : ItemViewProvider<ArticleEntityV3>() {
    override fun accept(t: ArticleEntityV3?, position: Int): Boolean {
        // A null entity gives false through the safe call.
        return t?.item_type == "activity_collection_detail"
    }

    override fun onCreateViewHolder(context: Context, inflater: LayoutInflater, parent: ViewGroup): SimpleViewHolder {
        val holder = super.onCreateViewHolder(context, inflater, parent)

        //  封面宽度为屏幕宽度的 0.872，按固定宽高比计算高度
        holder.itemView.findViewById<AsyncImageView>(R.id.iv_cover)?.let { ivCoverView ->
            (ivCoverView.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                val factor = 1.77717391
                // Example: a 1080px screen gives (1080 * 0.872).toInt() = 941 wide and (941 /
                // 1.77717391).toInt() = 529 high. The params are changed in place; if the view or
                // its ConstraintLayout params are missing, the cover keeps its XML size.
                val coverWidthPx = (PhoneInfoManager.INSTANCE.getScreenWidthPx() * 0.872f).toInt()
                layoutParams.width = coverWidthPx
                layoutParams.height = (coverWidthPx / factor).toInt()
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        holder.itemView.findViewById<AsyncImageView>(R.id.iv_cover)?.setUrl(entity.pic)
        holder.itemView.findViewById<AsyncImageView>(R.id.iv_cover_coner_mark)?.setUrl(entity.icon)
        // tv_title and tv_desc are read without safe calls, so the layout must contain both.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = entity.title
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = entity.brief

        holder.itemView.setOnClickListener(ThematicItemClickListener(holder, entity))
        //  角标
        holder.itemView.findViewById<TextView>(R.id.global_tag)?.text = entity.cornerMarkArray?.getOrNull(0)
        holder.itemView.findViewById<TextView>(R.id.overall_tag)?.text = entity.cornerMarkArray?.getOrNull(1)
        holder.itemView.findViewById<TextView>(R.id.tv_location_tag)?.text = entity.location_tags_display
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_home_page_global_theme_tag
    }
}
