/*
 * Renders a nearby article as a two-column card with a cover image, title and distance.
 * onCreateViewHolder computes the cover size once per holder from the screen width, so every later
 * bind reuses it. onBindViewHolder then fills the views from an ArticleEntityV3 and installs a
 * NearbyItemClickListener that routes to the entity url.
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
import com.bralera.intl.yyn.utils.DimensionUtil

/**
 * @Description 首页附近条目
 */
class NearbyItemViewProvider(val homeItem: HomeFragmentItemModelV3) :
    ItemViewProvider<ArticleEntityV3>() {

    override fun onCreateViewHolder(context: Context, inflater: LayoutInflater, parent: ViewGroup): SimpleViewHolder {
        val holder = super.onCreateViewHolder(context, inflater, parent)

        //  两列布局，按固定宽高比计算封面尺寸
        val ivCoverView: AsyncImageView = holder.itemView.findViewById(R.id.iv_big_pic)
        // This is a hard cast: the cover must sit in a ConstraintLayout, or this throws
        // ClassCastException.
        val layoutParams = ivCoverView.layoutParams as ConstraintLayout.LayoutParams
        val factor = 1.5047619f
        // The arithmetic is integer. For example, a 1080px screen with 60dp = 180px gives (1080 -
        // 180) / 2 = 450 wide, and (450 / 1.5047619).toInt() = 299 high.
        val coverWidthPx = (PhoneInfoManager.INSTANCE.getScreenWidthPx() - DimensionUtil.dpToPx(holder.itemView.context, 60f)) / 2
        layoutParams.width = coverWidthPx
        layoutParams.height = (coverWidthPx / factor).toInt()
        // Reassigning the params requests a new layout, so the new size takes effect.
        ivCoverView.layoutParams = layoutParams

        return holder
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        val ivCoverView: AsyncImageView = holder.itemView.findViewById(R.id.iv_big_pic)
        ivCoverView.setUrl(entity.image)
        val tvTitle: TextView = holder.itemView.findViewById(R.id.tv_nearby_title)
        tvTitle.text = entity.title
        val tvDistance: TextView = holder.itemView.findViewById(R.id.tv_distance)
        // The template turns a null distance into the text "null".
        tvDistance.text = "${entity.distance}"

        holder.itemView.setOnClickListener(NearbyItemClickListener(holder, entity))
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_home_page_hot_news_detail_tag
    }
}
