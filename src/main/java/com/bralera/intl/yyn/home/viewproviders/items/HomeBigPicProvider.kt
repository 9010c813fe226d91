/*
 * Builds a big-picture article card for ArticleEntityV3 items. Each created holder gets its
 * picture sized once from the screen width. Each bind then loads entity.image, fills the title and
 * brief, and attaches a listener that routes the entity's url through DeepLinkRouter. The class is
 * open, so subclasses can reuse this sizing and binding.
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

open class HomeBigPicProvider(homeItem: HomeFragmentItemModelV3) : ItemViewProvider<ArticleEntityV3>() {

    override fun getLayoutId(): Int {
        return R.layout.holder_article_shop_beautiful_view
    }

    override fun onCreateViewHolder(context: Context?, inflater: LayoutInflater?, parent: ViewGroup?): SimpleViewHolder {
        val holder = super.onCreateViewHolder(context, inflater, parent)
        val imageView = holder.getView<AsyncImageView>(R.id.big_pic)
        if (imageView != null) {
            val layoutParams = imageView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.width = (PhoneInfoManager.INSTANCE.getScreenWidthPx() * 0.872f).toInt()
                // This uses the same width rule as the activity card but a taller ratio: a 1000 px
                // screen gives a width of 872 px, and 872 / 1.22 is about 714.8, which truncates
                // to a height of 714 px.
                layoutParams.height = (layoutParams.width / 1.22).toInt()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, entity: ArticleEntityV3, position: Int) {
        val bigPic = holder.getView<AsyncImageView>(R.id.big_pic)
        bigPic?.setUrl(entity.image)

        holder.setText(R.id.article_title, entity.title)
        holder.setText(R.id.shop_beautiful_title, entity.brief)

        // A new listener is set on each bind and replaces the previous row's listener on a
        // recycled holder.
        holder.itemView.setOnClickListener(BigPicClickListener(holder, entity))
    }


    private class BigPicClickListener(private val holder: SimpleViewHolder, private val entity: ArticleEntityV3) : View.OnClickListener {

        override fun onClick(view: View?) {
            DeepLinkRouter.route(holder.getContext(), entity.url)
        }
    }


}
