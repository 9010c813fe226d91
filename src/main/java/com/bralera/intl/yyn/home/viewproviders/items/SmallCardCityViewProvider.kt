/*
 * Shows a city card with image, title and attraction count: creation sizes the image once per
 * holder, and each bind fills the views from the entity and attaches a click handler that passes
 * the entity's url to DeepLinkRouter with the holder's context.
 */
package com.bralera.intl.yyn.home.viewproviders.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.HomeFragmentItemModelV3
import com.bralera.intl.yyn.network.model.ArticleEntityV3
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil

/**
 * 城市小卡片：图片、标题、景点数量
 */
class SmallCardCityViewProvider(val homeItem: HomeFragmentItemModelV3) : ItemViewProvider<ArticleEntityV3>() {

    /**
     * Keeps the holder and the entity bound at that time, so a click opens the url of whatever
     * entity this listener was created for.
     */
    private class ItemClickListener(val holder: SimpleViewHolder, val model: ArticleEntityV3) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // 打开条目链接
            DeepLinkRouter.route(holder.getContext(), model.url)
        }
    }

    override fun onCreateViewHolder(
        context: Context?,
        layoutInflater: LayoutInflater?,
        parent: ViewGroup?
    ): SimpleViewHolder {
        val holder = super.onCreateViewHolder(context, layoutInflater, parent)

        val asyncIv = holder.getView(R.id.asview_img) as AsyncImageView

        var layoutParams = asyncIv.layoutParams as ConstraintLayout.LayoutParams
        // Two cards share the screen width after removing 60dp; e.g. a 1080 px screen where 60dp
        // is 180 px gives (1080 - 180) / 2 = 450 px wide.
        layoutParams.width =
            (PhoneInfoManager.INSTANCE.screenWidthPx - DimensionUtil.dpToPx(holder.getContext(), 60f)) / 2
        // The height follows the width at a fixed ratio, so 450 px wide gives 450 / 1.5047619 ≈
        // 299.05, truncated to 299 px.
        layoutParams.height = (layoutParams.width / 1.5047619f).toInt()
        asyncIv.layoutParams = layoutParams
        return holder
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        val asyncIv = holder.getView(R.id.asview_img) as AsyncImageView
        asyncIv.setUrl(entity.image)
        holder.setText(R.id.tv_title, entity.title)
        holder.setText(R.id.tv_num, "${entity.scenic_num} · Attractions")
        // A new listener is set on every bind so a recycled holder opens the current entity and
        // not the one it showed before.
        holder.itemView.setOnClickListener(ItemClickListener(holder, entity))
    }

    override fun getLayoutId(): Int = R.layout.layout_small_card_city
}
