/*
 * Shows a list of TrafficContent entries as title, image or text rows. getItemViewTypeImp maps
 * each item's type string to view type 0, 1 or 2, and getLayoutResId maps that number to a layout,
 * so the two must keep the same numbering. Title and text rows only set a TextView. Image rows
 * load the URL, attach a Fresco controller that resizes the view to the image's aspect ratio once
 * it loads, and open the image viewer on tap.
 */
package com.bralera.intl.yyn.ui.traffic.adapter

import android.graphics.drawable.Animatable
import android.net.Uri
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.model.Image
import com.bralera.intl.yyn.network.model.TrafficContent
import com.bralera.intl.yyn.ui.ImageDetailActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseRecyclerViewAdapter
import com.bralera.intl.yyn.utils.DimensionUtil

class TrafficAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<TrafficContent>(recyclerView) {
    /**
     * Numbers come from getItemViewTypeImp; any value other than 0 or 1 gets the text layout.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.traffic_item_title
            1 -> R.layout.traffic_item_image
            else -> R.layout.traffic_item_text
        }
    }

    override fun getItemViewTypeImp(position: Int): Int {
        // An unknown or null type falls through to 2, so it renders as a plain text row.
        return when (items[position].type) {
            "title" -> 0
            "image" -> 1
            else -> 2
        }
    }

    override fun onBindViewHolderImp(
        holder: BaseViewHolder?,
        data: TrafficContent?,
        position: Int,
        scrollState: Int
    ) {
        // With null data the holder is left as it was, and nothing is rebound.
        data ?: return

        when (data.type) {
            "title" -> {
                holder?.getView<TextView>(R.id.traffic_item_title)?.text = data.value
            }
            "image" -> {
                holder?.getView<AsyncImageView>(R.id.traffic_item_image)?.let {
                    it.setUrl(data.value)

                    // A null URL is passed to the controller as an empty string rather than null.
                    setControllerListener(it, data.value ?: "")

                    it.setOnClickListener {
                        val image = Image()
                        image.setUrl(data.value)
                        // The viewer receives a one-element list built from this row's URL.
                        ImageDetailActivity.startIntent(recyclerView.context, arrayListOf(image), 1, 1)
                    }
                }
            }
            else -> {
                holder?.getView<TextView>(R.id.traffic_item_text)?.text = data.value
            }
        }
    }

    private fun setControllerListener(aiv: AsyncImageView, imagePath: String) {
        // The width is the screen width minus 48dp, which leaves room for the 24dp margin on each
        // side. Example: a 1080px screen at density 3 gives 1080 − 144 = 936px, with 72px margins.
        val itemWidth = PhoneInfoManager.INSTANCE.screenWidthPx - DimensionUtil.dpToPx(48f).toInt()
        val margin = DimensionUtil.dpToPx(24f).toInt()
        // The unchecked cast throws if the image view's parent is not a ConstraintLayout. The
        // params object is captured here and mutated later in the callback.
        val layoutParams = aiv.layoutParams as ConstraintLayout.LayoutParams

        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {

                // Sizes the view to the loaded image's aspect ratio
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // No image info means there is no size to work from, so the view keeps its
                    // current layout.
                    imageInfo ?: return

                    layoutParams.width = itemWidth
                    // This keeps the aspect ratio using integer math. Example: an 800×600 image at
                    // width 936 gives 936 × 600 / 800 = 702px tall.
                    layoutParams.height = itemWidth * imageInfo.height / imageInfo.width
                    layoutParams.setMargins(margin, 0, margin, margin)
                    // The start and end margins are set as well, so the relative margins match the
                    // left and right ones.
                    layoutParams.marginStart = margin
                    layoutParams.marginEnd = margin

                    // Reassigning the params is what makes the view pick up the new size.
                    aiv.layoutParams = layoutParams
                }
            })
            .setUri(Uri.parse(imagePath))
            .build()
        aiv.setController(controller)
    }
}
