/*
 * Hosts five stacked filter panels and a dimming mask over a list screen, showing one panel at a
 * time with a slide-down and a fade-in, and hiding it with the reverse. Callers go through
 * switchFilterView, which picks the panel, restyles the tab labels, decides whether the tap opens
 * or closes, and then calls openFilterView or closeFilterView. Open and close each run an
 * AnimatorSet that is built once and reused, and the slide's target and distance are read from
 * mCurrentFilterView just before each start. The state kept across calls is the current panel, the
 * highlighted tab TextView and the open/close flag. An optional listener is told when a panel
 * opens or finishes closing.
 */
package com.bralera.intl.yyn.ui.view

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

/**
 * description ： 线路列表 —— 筛选view
 */
class TravelLineListFilterView : RelativeLayout {

    /**
     * Both shorter constructors delegate to the three-argument one, so inflation and animator
     * setup happen once whichever constructor is used.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Kotlin runs the property initializers below before this body, so the AnimatorSets and slide
     * animators already exist when they are configured here. The layout is inflated into this
     * view, so every later findViewById searches its children.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(2131493316, this, true)

        // 点击空白处，收起筛选view
        setOnClickListener { closeFilterView() }

        // The mask fades in while a panel opens. The fade and slide animators are built once and
        // reused by every open; the slide gets the current panel and height before each start.
        mFadeInAnimator = ObjectAnimator.ofFloat(findViewById(R.id.view_travel_line_list_filter_mask_v), "alpha", 0f, 1f)
        // Opening eases in and then out, and the slide and the mask fade start together and both
        // last DURATION.
        mOpenSlideAnimator.interpolator = AccelerateDecelerateInterpolator()
        mFilterOpenAnimator.playTogether(mOpenSlideAnimator, mFadeInAnimator)
        mFilterOpenAnimator.duration = DURATION

        // The fade-out mirrors the fade-in, taking the mask from fully opaque to transparent
        // alongside the close slide.
        mFadeOutAnimator = ObjectAnimator.ofFloat(findViewById(R.id.view_travel_line_list_filter_mask_v), "alpha", 1f, 0f)
        mCloseSlideAnimator.interpolator = DecelerateInterpolator()
        mFilterCloseAnimator.playTogether(mCloseSlideAnimator, mFadeOutAnimator)
        mFilterCloseAnimator.duration = DURATION
        // This listener stays attached for the view's whole life. Every finished close hides both
        // the container and the mask, and that hidden state is what openFilterView later checks
        // before it animates an open.
        mFilterCloseAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                findViewById<View>(R.id.view_travel_line_list_filter_mask_v).visibility = View.GONE
            }
        })
    }

    /**
     * Each set is reused for every open or close. While a set is running, openFilterView or
     * closeFilterView refuses to start it again.
     */
    private val mFilterOpenAnimator = AnimatorSet()
    private val mFilterCloseAnimator = AnimatorSet()
    /**
     * Created without a target. Each open or close assigns the current panel and height-based
     * values right before starting, so one animator serves all five panels.
     */
    private val mOpenSlideAnimator = ObjectAnimator.ofFloat(null, "translationY", 0f, 0f)
    private val mCloseSlideAnimator = ObjectAnimator.ofFloat(null, "translationY", 0f, 0f)

    /**
     * 500 ms, shared by both sets. Setting it on a set applies it to the slide and the fade that
     * the set plays together.
     */
    private val DURATION = 500L

    /**
     * 是否打开的筛选view -- false 表示点击按钮，需要打开view； true 表示点击打开的view，需要关闭
     */
    private var mIsClose: Boolean = false

    /**
     * Assigned once in the constructor and afterwards only played through the AnimatorSets.
     */
    private var mFadeInAnimator: ObjectAnimator? = null
    private var mFadeOutAnimator: ObjectAnimator? = null

    /**
     * The panel that open and close animate. It is null until the first switchFilterView call;
     * while it is null, open does nothing and close only notifies the listener.
     */
    private var mCurrentFilterView: View? = null
    private var mIsFilterViewOpen = false

    /**
     * Optional; with no listener set, opens and closes still run but nobody is notified.
     */
    private var mViewStatusListener: OnFilterViewStatusListener? = null

    /**
     * The tab label currently styled as selected. It is set by switchFilterView and cleared to
     * null at the end of each close animation, after being restyled to the unselected pair.
     */
    private var mSelectedTabTxt: TextView? = null

    fun setOnFilterViewStatusListener(listener: OnFilterViewStatusListener) {
        mViewStatusListener = listener
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun openFilterView() {
        // Ignores repeat requests while an open is still animating, so a quick second tap cannot
        // restart the slide partway through.
        if (mFilterOpenAnimator.isRunning) {
            return
        }

        if (mCurrentFilterView == null) {
            return
        }

        // The visibility check and the animation run in a posted block on a later main-thread
        // pass. If the container is already visible, as when the user moves from one open panel to
        // another, nothing animates: switchFilterView has already swapped panel visibility, so the
        // new panel simply appears in place.
        post {
            if (this@TravelLineListFilterView.visibility != View.VISIBLE) {
                mViewStatusListener?.onFilterViewOpened()

                // Applies the colour and right-hand drawable used while a panel is open to the tab
                // stored at the time the posted block runs.
                if (mSelectedTabTxt != null) {
                    mSelectedTabTxt!!.setTextColor(ContextCompat.getColor(context, 2131099862))
                    mSelectedTabTxt!!.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            ContextCompat.getDrawable(context, 2131231167),
                            null)
                }
                // The container and mask are made visible before the start so the animation is
                // drawn. The mask begins at alpha 0 because of the fade-in.
                this@TravelLineListFilterView.visibility = View.VISIBLE
                findViewById<View>(R.id.view_travel_line_list_filter_mask_v).visibility = View.VISIBLE
                mOpenSlideAnimator.target = mCurrentFilterView
                // Slides from one panel height above the resting place down to 0. For example, a
                // 600 px panel starts at translationY -600 and reaches 0 after 500 ms.
                mOpenSlideAnimator.setFloatValues(-mCurrentFilterView!!.height.toFloat(), 0f)
                mFilterOpenAnimator.start()

                mIsFilterViewOpen = true
            }
        }

    }

    /**
     * switchFilterView computes mIsClose just before calling this. A tap on the tab whose panel is
     * already showing therefore closes, and any other tap opens.
     */
    private fun openOrCloseFilterView() {
        if (!mIsClose) {
            openFilterView()
        } else {
            closeFilterView()
        }
    }

    /**
     * 做一些还原操作
     */
    fun reset() {
        // Closes first, then calls reset on each of the five panels. Closing notifies the listener
        // immediately if no panel has been shown yet or a close is already running.
        this.closeFilterView()
        findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).reset()
        findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).reset()
        findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify).reset()
        findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).reset()
        findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).reset()
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun closeFilterView() {
        // A close starts only when none is running and a panel has been shown. Otherwise the
        // listener is told right away that the view closed, and no animation runs.
        if (!mFilterCloseAnimator.isRunning && mCurrentFilterView != null) {
            post {
                mCloseSlideAnimator.target = mCurrentFilterView
                // The reverse of the open slide, from 0 up to minus the panel height, e.g. 0 to
                // -600 for a 600 px panel. Meanwhile the mask fades to 0, and the constructor's
                // listener then hides the container and mask.
                mCloseSlideAnimator.setFloatValues(0f, -mCurrentFilterView!!.height.toFloat())
                mFilterCloseAnimator.start()
                mIsFilterViewOpen = false
                // A one-shot listener is added on each close. It is added after start(), but the
                // end arrives later, and it removes itself at the end so listeners do not pile up
                // across closes.
                mFilterCloseAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Returns the stored tab to the unselected colour and drawable and forgets
                        // it, then notifies the listener last.
                        if (mSelectedTabTxt != null) {
                            mSelectedTabTxt!!.setTextColor(ContextCompat.getColor(context, 2131099872))
                            mSelectedTabTxt!!.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)

                            mSelectedTabTxt = null
                        }

                        animation.removeListener(this)
                        mViewStatusListener?.onFilterViewClosed()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
        } else {
            mViewStatusListener?.onFilterViewClosed()
        }

    }

    /**
     * Routes a tab tap to one panel. Every branch runs in the same order: compute mIsClose, bring
     * the chosen panel to front and show it, restyle the tab labels, hide the other four panels,
     * record the panel as current, then open or close. mIsClose must be computed before
     * mCurrentFilterView is overwritten, because it compares against the previous panel. When
     * textView is null, tab styling is skipped and mSelectedTabTxt keeps its previous value.
     */
    fun switchFilterView(travelLineListFilterType: TravelLineListFilterType, textView: TextView?) {
        when (travelLineListFilterType) {
            TravelLineListFilterType.ORDER -> {
                // True only for a second tap on the current panel's tab while the container is
                // visible. For example, ORDER then ORDER gives true and closes; ORDER then PRICE
                // gives false.
                mIsClose = (mCurrentFilterView == findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order) && visibility == View.VISIBLE)
                findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).bringToFront()
                findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).visibility = View.VISIBLE
                if (textView != null) {
                    //当前选中的mSelectedTabTxt和将要打开的bounce不是同一个，需将上一个的状态修改
                    if (mSelectedTabTxt != textView && mSelectedTabTxt != null) {
                        mSelectedTabTxt!!.setTextColor(ContextCompat.getColor(context, 2131099872))
                        mSelectedTabTxt!!.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }

                    // When opening, the tab gets the selected pair. When closing, it goes straight
                    // to the unselected pair, and the close animation's end applies that same pair
                    // again.
                    if (!mIsClose) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099862))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231167), null)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099872))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }
                    // Stored even when closing, so the close listener has a tab to restore and
                    // clear.
                    mSelectedTabTxt = textView
                }
                // INVISIBLE keeps the other panels in the layout but hidden, so only the chosen
                // panel can show.
                findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify).visibility = View.INVISIBLE
                findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).visibility = View.INVISIBLE
                findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).visibility = View.INVISIBLE
                findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).visibility = View.INVISIBLE

                // Assigned only after mIsClose was computed, so that comparison saw the previously
                // shown panel.
                mCurrentFilterView = findViewById(R.id.view_travel_line_list_filter_order)
                openOrCloseFilterView()
            }

            // 类型
            TravelLineListFilterType.CLASSIFY -> {
                // Same steps as the ORDER branch, applied to the classify panel.
                mIsClose = (mCurrentFilterView == findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify) && visibility == View.VISIBLE)
                findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify).bringToFront()
                findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify).visibility = View.VISIBLE
                if (textView != null) {
                    //当前选中的mSelectedTabTxt和将要打开的bounce不是同一个，需将上一个的状态修改
                    if (mSelectedTabTxt != textView && mSelectedTabTxt != null) {
                        mSelectedTabTxt!!.setTextColor(ContextCompat.getColor(context, 2131099872))
                        mSelectedTabTxt!!.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }

                    if (!mIsClose) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099862))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231167), null)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099872))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }
                    mSelectedTabTxt = textView
                }
                findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).visibility = View.INVISIBLE
                findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).visibility = View.INVISIBLE
                findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).visibility = View.INVISIBLE
                findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).visibility = View.INVISIBLE

                mCurrentFilterView = findViewById(R.id.view_travel_line_list_filter_classify)
                openOrCloseFilterView()
            }

            // 出发地
            TravelLineListFilterType.OUT -> {
                // Same steps as the ORDER branch for the departure-city panel; a repeat tap on the
                // open departure tab closes it.
                mIsClose = (mCurrentFilterView == findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city) && visibility == View.VISIBLE)
                findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).bringToFront()
                findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).visibility = View.VISIBLE
                if (textView != null) {
                    //当前选中的mSelectedTabTxt和将要打开的bounce不是同一个，需将上一个的状态修改
                    if (mSelectedTabTxt != textView && mSelectedTabTxt != null) {
                        mSelectedTabTxt!!.setTextColor(ContextCompat.getColor(context, 2131099872))
                        mSelectedTabTxt!!.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }

                    if (!mIsClose) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099862))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231167), null)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099872))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }
                    mSelectedTabTxt = textView
                }
                findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).visibility = View.INVISIBLE
                findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify).visibility = View.INVISIBLE
                findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).visibility = View.INVISIBLE
                findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).visibility = View.INVISIBLE

                mCurrentFilterView = findViewById(R.id.view_travel_line_list_filter_out_city)
                openOrCloseFilterView()
            }

            // 目的地
            TravelLineListFilterType.DESTINATION -> {
                // Same steps as the ORDER branch for the destination-city panel; the other four
                // panels are hidden below.
                mIsClose = (mCurrentFilterView == findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city) && visibility == View.VISIBLE)
                findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).bringToFront()
                findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).visibility = View.VISIBLE
                if (textView != null) {
                    //当前选中的mSelectedTabTxt和将要打开的bounce不是同一个，需将上一个的状态修改
                    if (mSelectedTabTxt != textView && mSelectedTabTxt != null) {
                        mSelectedTabTxt!!.setTextColor(ContextCompat.getColor(context, 2131099872))
                        mSelectedTabTxt!!.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }

                    if (!mIsClose) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099862))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231167), null)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099872))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }
                    mSelectedTabTxt = textView
                }
                findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).visibility = View.INVISIBLE
                findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify).visibility = View.INVISIBLE
                findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).visibility = View.INVISIBLE
                findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).visibility = View.INVISIBLE

                mCurrentFilterView = findViewById(R.id.view_travel_line_list_filter_destination_city)
                openOrCloseFilterView()
            }

            // 价格
            TravelLineListFilterType.PRICE -> {
                // Same steps as the ORDER branch for the price panel; switching here from another
                // open panel swaps panels without animating.
                mIsClose = (mCurrentFilterView == findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price) && visibility == View.VISIBLE)
                findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).bringToFront()
                findViewById<TravelLineListPriceView>(R.id.view_travel_line_list_filter_price).visibility = View.VISIBLE
                if (textView != null) {
                    //当前选中的mSelectedTabTxt和将要打开的bounce不是同一个，需将上一个的状态修改
                    if (mSelectedTabTxt != textView && mSelectedTabTxt != null) {
                        mSelectedTabTxt!!.setTextColor(ContextCompat.getColor(context, 2131099872))
                        mSelectedTabTxt!!.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }

                    if (!mIsClose) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099862))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231167), null)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099872))
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, 2131231168), null)
                    }
                    mSelectedTabTxt = textView
                }
                findViewById<TravelLineListOrderView>(R.id.view_travel_line_list_filter_order).visibility = View.INVISIBLE
                findViewById<TravelLineListClassifyView>(R.id.view_travel_line_list_filter_classify).visibility = View.INVISIBLE
                findViewById<TravelLineListOutCityView>(R.id.view_travel_line_list_filter_out_city).visibility = View.INVISIBLE
                findViewById<TravelLineListDestinationCityView>(R.id.view_travel_line_list_filter_destination_city).visibility = View.INVISIBLE

                mCurrentFilterView = findViewById(R.id.view_travel_line_list_filter_price)
                openOrCloseFilterView()
            }
        }
    }

    /**
     * onFilterViewOpened fires from the posted open block, before the animation starts, and only
     * when the container was not yet visible. onFilterViewClosed fires at the end of a close
     * animation, or at once when a close cannot start.
     */
    interface OnFilterViewStatusListener {
        fun onFilterViewOpened()
        fun onFilterViewClosed()
    }

    /**
     * switchFilterView maps each of these five constants to one panel in the inflated layout.
     */
    enum class TravelLineListFilterType {
        ORDER,
        OUT,
        DESTINATION,
        PRICE,
        CLASSIFY

    }
}
