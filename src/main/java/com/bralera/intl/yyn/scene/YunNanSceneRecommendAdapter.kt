/*
 * Binds each recommendation item into one row layout, choosing an inline player for video and live
 * items and a static image for every other type. For playable items it builds a
 * VideoPlayerController around the row's MediaPlayerView, starts playback with the item's URL and
 * keeps the controller on the view's tag. When that view reports playing, it tells the owning
 * activity that this view is the last media player. Title, brief, the "more" label and a click
 * handler that routes the item's moreUrl through DeepLinkRouter are set for every item, whatever
 * its type.
 */
package com.bralera.intl.yyn.scene

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.video.manager.MediaPlayerView
import com.bralera.intl.yyn.video.manager.VideoPlayerController

class YunNanSceneRecommendAdapter(recyclerView: RecyclerView,
                                  private val mActivity: YunNanSceneRecommendActivity) : BaseRecyclerViewAdapter<YunnanSceneRecommendItemModel>(recyclerView) {

    private val mContext: Context = recyclerView.context

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolderImp(holder: BaseViewHolder, data: YunnanSceneRecommendItemModel?, position: Int, scrollState: Int) {
        // A null item returns before any view is touched, so the row keeps whatever an earlier
        // bind left in it.
        data ?: return
        val mediaPlayerView = holder.getView(R.id.feeds_scene_media_player) as MediaPlayerView
        // A null item type, an "image" type or any other value falls through to the static image
        // branch.
        if (data.itemType == YunnanSceneRecommendResponse.getTypeVideo()
                || data.itemType == YunnanSceneRecommendResponse.getTypeLive()) {
            // The overlay is hidden in both branches.
            val recommendImage = holder.getView(R.id.story_restriction_or_offline) as ImageView

            recommendImage.visibility = View.GONE
            mediaPlayerView.visibility = View.VISIBLE
            // A new controller is built on every bind of a playable row.
            val videoPlayerController = VideoPlayerController(mContext, mediaPlayerView)

            // The second argument is true only for live items. Title and image are passed along
            // with the URL.
            videoPlayerController.play(data.playUrl, data.itemType == YunnanSceneRecommendResponse.getTypeLive(), data.title, data.image, false,
                    true, false)
            // Keeps the controller reachable from the player view itself.
            mediaPlayerView.tag = videoPlayerController

            (holder.getView(R.id.feeds_scene_media_player) as MediaPlayerView).setOnStateChangedListener(object : MediaPlayerView.OnStateChangedListener {
                override fun onPlay() {
                    // Lets the activity know which player started most recently.
                    mActivity.setLastMediaPlayer(mediaPlayerView)
                }

                override fun onPause() {
                }

            })

            (holder.getView(R.id.recommend_image) as AsyncImageView).visibility = View.GONE
        } else {
            val recommendImage = holder.getView(R.id.story_restriction_or_offline) as ImageView
            recommendImage.visibility = View.GONE
            // Both visibilities are set explicitly because rows are recycled across types. An
            // image row reused from a video row would otherwise still show the player.
            mediaPlayerView.visibility = View.GONE
            val asynImageView = holder.getView(R.id.recommend_image) as AsyncImageView
            asynImageView.visibility = View.VISIBLE
            asynImageView.setUrl(data.image)
        }

        (holder.getView(R.id.activity_scene_recommend_title) as TextView).text = data.title
        (holder.getView(R.id.recomment_brief) as TextView?)?.run {
            // isEmpty treats a null brief and an empty one alike.
            if (TextUtils.isEmpty(data.brief)) {
                visibility = View.GONE
            } else {
                // recycled views may have been hidden for an item without a brief
                visibility = View.VISIBLE
                text = data.brief
            }
        }
        (holder.getView(R.id.activity_scene_recommend_know) as TextView).text = data.moreTitle
        // The listener is replaced on every bind, so a recycled row routes to the current item's
        // moreUrl and not to a previous one.
        holder.itemView.setOnClickListener {
            DeepLinkRouter.route(mContext, data.moreUrl)
        }
    }

    /**
     * The same layout is used whatever the view type.
     */
    override fun getLayoutResId(viewType: Int): Int = R.layout.item_yunnan_scene_recommend

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }
}
