/*
 * Shows a drop-down panel of sort options over a dimming mask. The panel slides down from one full
 * height above its place while the mask fades in, and closing reverses both. switchFilterView is
 * the entry point: it restyles the previous and new tab labels, makes the order view the current
 * panel, and then opens or closes it depending on whether that panel is already shown.
 * openFilterView and closeFilterView share mSelectedPosition, mSelectedTabTxt and
 * mCurrentFilterView, and both do their work inside post. When the close set ends, the whole view
 * is hidden, and the status listener tells the host about each open and close.
 */
package com.bralera.intl.yyn.ui.mapguide.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.Sort

class GuideNewListFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * onFilterViewOpened fires as an open starts. onFilterViewClosed fires when a close animation
     * ends, or at once when a close is skipped.
     */
    interface OnFilterViewStatusListener {
        fun onFilterViewOpened()
        fun onFilterViewClosed()
    }

    companion object {}

    private var mIsFilterViewOpen: Boolean                              = false
    // true when the order view is already shown, so the next switch closes it
    private var mIsClose: Boolean                                       = false
    /**
     * The tab label that is styled as active while the panel is shown; it is cleared to null only
     * when a close animation ends.
     */
    private var mSelectedTabTxt: TextView?                              = null
    /**
     * The panel that both slide animators target; it stays null until the first switchFilterView,
     * so open and close do nothing before then.
     */
    private var mCurrentFilterView: View?                               = null

    /**
     * Position 0 picks the green text and plain arrow icons; any other position picks the dark
     * text and the "more" icon variants.
     */
    private var mSelectedPosition                                          = 0

    private val mFilterOpenAnimator                                        = AnimatorSet()
    private val mFilterCloseAnimator                                       = AnimatorSet()
    /**
     * Built with no target and a range of 0 to 0; the target and range are set each time before
     * the set starts.
     */
    private val mOpenSlideAnimator                                         = ObjectAnimator.ofFloat(null, "translationY", 0F, 0F)
    private val mCloseSlideAnimator                                        = ObjectAnimator.ofFloat(null, "translationY", 0F, 0F)

    private var mFadeInAnimator : ObjectAnimator?                        = null
    private var mFadeOutAnimator : ObjectAnimator?                       = null
    private var mViewStatusListener : OnFilterViewStatusListener?         = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_guide_new_list_filter_layout, this, true)

        // Passing -1 keeps the last mSelectedPosition, because open and close store a position
        // only when it is 0 or greater.
        setOnClickListener {
            closeFilterView(-1)
        }

        mFadeInAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.view_guide_new_list_filter_mask_v), "alpha", 0F, 1F)
        mOpenSlideAnimator.interpolator = AccelerateDecelerateInterpolator()
        mFilterOpenAnimator.playTogether(mOpenSlideAnimator, mFadeInAnimator)

        // The duration set on the AnimatorSet applies to each child animator, so the slide and the
        // fade run together for 500 ms.
        mFilterOpenAnimator.duration = 500

        mFadeOutAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.view_guide_new_list_filter_mask_v), "alpha", 1F, 0F)
        mCloseSlideAnimator.interpolator = DecelerateInterpolator()
        mFilterCloseAnimator.playTogether(mCloseSlideAnimator, mFadeOutAnimator)

        mFilterCloseAnimator.duration = 500
        // Hiding after the slide-out takes the view out of layout and touch handling. Hiding the
        // mask as well lets the next open start it from gone.
        mFilterCloseAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = GONE
                findViewById<View>(R.id.view_guide_new_list_filter_mask_v).visibility = GONE
            }
        })
    }

    fun setOnFilterViewStatusListener(listener: OnFilterViewStatusListener) {
        mViewStatusListener = listener
    }

    fun setOrderData(list : List<Sort>? ) {
        // The safe call means nothing happens if no view with that id is found.
        findViewById<GuideNewListOrderView>(R.id.view_guide_new_list_filter_order)?.setInitData(list)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun openFilterView(position: Int) {
        if (position >= 0) {
            mSelectedPosition = position
        }

        // A second open while one is still running is dropped, and without a panel there is no
        // height to slide from.
        if (mFilterOpenAnimator.isRunning || mCurrentFilterView == null) {
            return
        }

        post {
            // This is checked when the posted block runs, so a view that is already shown is not
            // animated open again.
            if (visibility == VISIBLE) {
                return@post
            }

            if (mViewStatusListener != null) {
                mViewStatusListener?.onFilterViewOpened()
            }

            if (mSelectedTabTxt != null) {
                // Position 0 gives green text with track_add_icon; a position such as 2 gives dark
                // text with the up-arrow icon.
                mSelectedTabTxt?.setTextColor(ContextCompat.getColor(context, if (mSelectedPosition != 0) R.color.text_080808 else R.color.color_00A878))
                mSelectedTabTxt?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, if (mSelectedPosition != 0) R.mipmap.guide_new_list_filter_no_selected_up else R.mipmap.track_add_icon), null)
            }

            visibility = VISIBLE

            findViewById<View>(R.id.view_guide_new_list_filter_mask_v).visibility = VISIBLE

            // Slides from one full height above into place, e.g. a 400px view goes from
            // translationY -400 to 0.
            // Sliding the panel and fading in the mask run as one set of 500 ms; the reused slide
            // animator gets the current panel and height before each start.
            mOpenSlideAnimator.target = mCurrentFilterView
            mOpenSlideAnimator.setFloatValues(-(mCurrentFilterView?.height ?: throw NullPointerException()).toFloat(), 0F)
            mFilterOpenAnimator.start()

            mIsFilterViewOpen = true
        }
    }

    private fun openOrCloseFilterView(position: Int) {
        if (!mIsClose) {
            openFilterView(position)
        } else {
            closeFilterView(position)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun closeFilterView(position: Int) {
        if (position >= 0) {
            mSelectedPosition = position
        }

        // Unlike open, a skipped close still reports onFilterViewClosed, so the host hears about
        // the close even when no animation runs.
        if (mFilterCloseAnimator.isRunning || mCurrentFilterView == null) {
            mViewStatusListener?.onFilterViewClosed()
            return
        }

        post {
            mCloseSlideAnimator.target = mCurrentFilterView
            // A 400px panel slides from translationY 0 to -400, the reverse of the open.
            mCloseSlideAnimator.setFloatValues(0F, -(mCurrentFilterView?.height ?: throw NullPointerException()).toFloat())
            mFilterCloseAnimator.start()
            mIsFilterViewOpen = false
            // This listener is added on every close and removes itself when that close ends, so
            // onFilterViewClosed fires once per close.
            mFilterCloseAnimator.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animation.removeListener(this)
                    // Returns the active tab to its idle down-arrow style for the stored position,
                    // then drops it so the next switch starts with no active tab.
                    if (mSelectedTabTxt != null) {
                        mSelectedTabTxt?.setTextColor(ContextCompat.getColor(context, if (mSelectedPosition != 0) R.color.text_080808 else R.color.color_00A878))
                        mSelectedTabTxt?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, if (mSelectedPosition != 0) R.mipmap.guide_new_list_filter_more_no_selected_down else R.mipmap.guide_new_list_filter_no_selected_down), null)
                        mSelectedTabTxt = null
                    }

                    if (mViewStatusListener != null) {
                        mViewStatusListener?.onFilterViewClosed()
                    }

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })

        }
    }

    fun switchFilterView(textView: TextView?, position: Int) {

        // This is true only on a second switch while the order panel is current and this view is
        // visible, so that switch closes the panel.
        mIsClose = (mCurrentFilterView == findViewById<GuideNewListOrderView>(R.id.view_guide_new_list_filter_order) && visibility == VISIBLE)

        // Brings the order view to the front so it draws above its sibling views in this layout.
        findViewById<GuideNewListOrderView>(R.id.view_guide_new_list_filter_order).bringToFront()

        findViewById<GuideNewListOrderView>(R.id.view_guide_new_list_filter_order).visibility = VISIBLE

        if (textView != null) {
            // Resets a different, previously active tab to its idle style; the colour and icon are
            // chosen from the new position, not the old tab's.
            if ((mSelectedTabTxt!=textView) && mSelectedTabTxt!=null) {
                mSelectedTabTxt?.setTextColor(ContextCompat.getColor(context,
                        if (position != 0) R.color.text_080808 else R.color.color_00A878))
                mSelectedTabTxt?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,
                        if (position != 0) R.mipmap.guide_new_list_filter_more_no_selected_down else R.mipmap.guide_new_list_filter_no_selected_down), null)
            }

            // When opening, the new tab shows dark text with an up arrow; when closing, it gets
            // the idle style for its position.
            if (!mIsClose) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_080808))
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,
                                R.mipmap.guide_new_list_filter_no_selected_up),null)

            } else {
                textView.setTextColor(ContextCompat.getColor(context, if(position!=0) R.color.text_080808 else R.color.color_00A878))
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,
                                if (position==0) R.mipmap.guide_new_list_filter_no_selected_down else R.mipmap.guide_new_list_filter_more_no_selected_down),null)
            }

            mSelectedTabTxt = textView
        }

        // Set only after mIsClose is computed, so that check sees the panel left by the previous
        // switch.
        mCurrentFilterView = findViewById(R.id.view_guide_new_list_filter_order)

        openOrCloseFilterView(position)
    }

}
