/*
 * Shows a filter panel by sliding its content down from above while a mask fades in, and hides it
 * by running both in reverse. initData stores the conditions and a close callback. openFilterView
 * and closeFilterView post their work, set the reused slide animator's range from the content
 * height, and start the matching animator set. Listeners on the close set hide the view and then
 * call the callback.
 */
package com.bralera.intl.yyn.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R
import kotlinx.android.synthetic.main.view_multi_condition_filter.view.*
import java.util.LinkedList

class MultiConditionFilterView<T> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The open and close sets each pair a slide on the content with a fade on the mask and run for
     * 500 ms; both are built once and reused on every call.
     */
    private val filterOpenAnimator = AnimatorSet()
    private val filterCloseAnimator = AnimatorSet()
    private var fadeInAnimator: ObjectAnimator? = null
    private var fadeOutAnimator: ObjectAnimator? = null
    private var openSlide: ObjectAnimator? = null
    private var closeSlide: ObjectAnimator? = null
    /**
     * Set by initData and invoked only after a close animation ends; while null, nothing is
     * called.
     */
    private var onClosedListener: (() -> Unit)? = null

    /**
     * The view is inflated and all animators are built inside this initializer, so every child
     * view and animator exists before any method below runs.
     */
    val conditions: MutableList<Condition<T>> = LinkedList<Condition<T>>().also {
        LayoutInflater.from(context).inflate(R.layout.view_multi_condition_filter, this, true)
        val openColor = ContextCompat.getColor(context, R.color.black)
        val closeColor = ContextCompat.getColor(context, R.color.color_trans_parent)
        fadeInAnimator = ObjectAnimator.ofFloat(view_multi_condition_filter_mask_view, "alpha", 0f, 1f)
        // Starts with an empty 0 to 0 range; openFilterView replaces it with the content height
        // before each start, and closeSlide below is handled the same way by closeFilterView.
        openSlide = ObjectAnimator.ofFloat(view_multi_condition_filter_content_cl, "translationY", 0f, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        filterOpenAnimator.playTogether(openSlide, fadeInAnimator)
        filterOpenAnimator.duration = 500
        fadeOutAnimator = ObjectAnimator.ofFloat(view_multi_condition_filter_mask_view, "alpha", 1f, 0f)
        closeSlide = ObjectAnimator.ofFloat(view_multi_condition_filter_content_cl, "translationY", 0f, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        filterCloseAnimator.playTogether(closeSlide, fadeOutAnimator)
        filterCloseAnimator.duration = 500
        // This permanent listener hides the whole view and the mask when the close animation ends,
        // which is what lets the next openFilterView pass its visibility check.
        filterCloseAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                view_multi_condition_filter_mask_view.visibility = View.GONE
            }
        })
    }

    /**
     * Replaces the held conditions with the given items, keeping their order, and replaces any
     * earlier close callback; omitting onClosed clears it.
     */
    fun initData(
            conditions: List<Condition<T>>,
            onConfirm: (conditions: List<Condition<T>>) -> Unit,
            onClosed: (() -> Unit)? = null
    ) {
        this.conditions.clear()
        this.conditions.addAll(conditions)
        onClosedListener = onClosed
    }

    fun openFilterView() {
        // Posted so the visibility check and the height read run later from the UI thread's queue
        // rather than inside the caller.
        post {
            // Only a hidden view opens; a second call while it is already visible does nothing.
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                view_multi_condition_filter_mask_view.visibility = View.VISIBLE
                // The slide and fade animators are reused; each open only updates the slide
                // distance to the current content height.
                openSlide?.setFloatValues(-view_multi_condition_filter_content_cl.height.toFloat(), 0f)
                // Example: content 600 px tall slides translationY from -600 to 0 over 500 ms
                // while the mask alpha goes from 0 to 1.
                filterOpenAnimator.start()
            }
        }
    }

    fun closeFilterView() {
        post {
            // Only a visible view closes, so closing a hidden panel neither animates nor calls
            // onClosed.
            if (visibility == View.VISIBLE) {
                // Reverse of open: with 600 px of content, translationY goes from 0 to -600 while
                // the mask fades from 1 to 0.
                closeSlide?.setFloatValues(0f, -view_multi_condition_filter_content_cl.height.toFloat())
                filterCloseAnimator.start()
                // This listener is added on every close and removes itself when the animation
                // ends, so onClosed runs once per close.
                filterCloseAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animation.removeListener(this)
                        onClosedListener?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
        }
    }
}
