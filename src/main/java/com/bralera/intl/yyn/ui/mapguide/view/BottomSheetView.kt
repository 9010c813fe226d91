/*
 * A map-guide bottom sheet built on CoordinatorLayout: it inflates a layout holding a
 * NestedScrollView driven by BottomSheetBehavior, a header container, an arrow bar and a
 * RecyclerView of POIs. Construction inflates the layout, keeps the host GuideMapActivity if the
 * context is one, then wires the behavior and list. setData hands data to that activity's
 * presenter and refills the list. Behavior state changes update the arrow icon and are then
 * relayed to an optional external callback. changeState maps the companion's integer codes either
 * to sliding the sheet off screen or to a behavior state.
 */
package com.bralera.intl.yyn.ui.mapguide.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.bind
import com.bralera.intl.yyn.adapter.clear
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.network.model.MapGuideData
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity
import com.bralera.intl.yyn.utils.DimensionUtil
import kotlinx.android.synthetic.main.layout_sheet_content.view.*
import java.util.LinkedList

class BottomSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CoordinatorLayout(context, attrs, defStyleAttr) {
    private var topView: View? = null
    /**
     * Assigned in initView, which runs from init, so every public method relies on construction
     * having finished.
     */
    private lateinit var behavior: BottomSheetBehavior<NestedScrollView>
    private var mContent: MutableList<MapGuidePoi> = LinkedList<MapGuidePoi>()
    private var mCallBack: BottomSheetBehavior.BottomSheetCallback? = null
    @Volatile
    private var touchable = true
    private var mActivity: GuideMapActivity? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_sheet_content, this)
        // Null when the context is not a GuideMapActivity; then setData skips the presenter,
        // setListData fills mContent but binds nothing, and onSelectItem skips the selection
        // callback.
        mActivity = context as? GuideMapActivity
        initView()
    }

    fun initView() {
        behavior = BottomSheetBehavior.from(nestedScrollView)
        initHeader()
        initBehavior()
        initContent()
    }


    private fun initHeader() {
        // The tap toggles only between expanded and collapsed; while dragging or settling it does
        // nothing.
        rlArrow.setOnClickListener { view ->
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Int overload: animates the sheet height over 300 ms to the screen's real height minus 50
        // dp.
        setMaxHeight(PhoneInfoManager.INSTANCE.getScreenRealHeightCompact(context) - DimensionUtil.dpToPx(50f).toInt())
        // Until onSetHeaderView runs, only the arrow bar shows when collapsed.
        behavior.setPeekHeight(rlArrow.layoutParams.height)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mCallBack?.onSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> ivArrow.setImageResource(R.drawable.map_arrow_down)
                    BottomSheetBehavior.STATE_COLLAPSED -> ivArrow.setImageResource(R.drawable.map_arrow_up)
                }
                // The external callback runs after the icon has been updated.
                mCallBack?.onStateChanged(bottomSheet, newState)
            }
        })
    }


    private fun initContent() {
        clContent.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        clContent.isNestedScrollingEnabled = false
    }


    private fun initBehavior() {

    }

    fun setData(data: MapGuideData, setList: Boolean = true) {
        if (mActivity?.getPresenter()?.isReady() == true) {
            mActivity?.getPresenter()?.updateData(data)
        }
        if (setList) {
            setListData(data.list)
        }
    }


    /**
     * When touchable is false this layout reports the event as unhandled.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (touchable) super.onTouchEvent(ev) else false
    }

    fun setBottomSheetCallback(callBack: BottomSheetBehavior.BottomSheetCallback) {
        this.mCallBack = callBack
    }

    fun getState() = behavior.state

    fun setState(state: Int) {
        behavior.state = state
    }

    fun setListData(list: List<MapGuidePoi?>?) {
        clContent.apply {
            // Both blocks queue in order on the RecyclerView, so clearing always runs before the
            // refill.
            post {
                mContent.clear()
                clear<MapGuidePoi>()
            }
            post {
                // A null list leaves the list cleared; null entries are dropped. mContent is the
                // bound list, so the flags that onSelectItem sets show after notifyDataSetChanged.
                list?.filterNotNull()?.let { pois ->
                    mContent.addAll(pois)
                    mActivity?.getPresenter()?.let { presenter ->
                        clContent.bind(mContent, R.layout.layout_module_guide_poi_list_item, presenter.createItemBinder(pois))
                    }
                }
            }
        }
    }

    fun setMaxHeight(px: Int) {
        val params = nestedScrollView.layoutParams
        // Starts from the current layout height; for example, going from 600 to 2000 px writes
        // each interpolated value into the params and requests layout.
        ValueAnimator.ofInt(params.height, px).setDuration(300L).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener({ value ->
                val intValue = value.animatedValue as Int
                params.height = intValue
                nestedScrollView.requestLayout()
            })
            start()
        }
    }

    /**
     * Float overload: sets the height at once with no animation. Passing 50f picks this one, and
     * passing an Int picks the animated one.
     */
    fun setMaxHeight(dp: Float) {
        val h = DimensionUtil.dpToPx(dp)
        val layoutParams: ViewGroup.LayoutParams = nestedScrollView.layoutParams
        layoutParams.height = h.toInt()
        nestedScrollView.layoutParams = layoutParams
    }

    fun setPeekHeight(dp: Float) {
        val h = DimensionUtil.dpToPx(dp)
        behavior.setPeekHeight(h.toInt())
    }

    fun setTopView(v: View) {
        this.topView = v
    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    fun onSetHeaderView(v: View) {
        clHeader.removeAllViews()
        // Once the header is measured, the peek height covers header, arrow bar and spacing
        v.post {
            val headerHeight = v.measuredHeight
            // Example: a 120 px header plus a 40 px arrow bar plus 28 dp at density 2 (56 px)
            // gives a peek height of 216 px.
            behavior.setPeekHeight(headerHeight + rlArrow.measuredHeight + DimensionUtil.dpToPx(28f).toInt())
        }
        clHeader.addView(v)
    }


    fun changeState(state: Int) {
        when (state) {
            hiddenState -> {
                // Hides the sheet by translating it down one screen height rather than using the
                // behavior's hidden state. Collapsing it here means collapsedState later restores
                // translation 0 and the sheet shows at peek height.
                nestedScrollView.animate().translationY(PhoneInfoManager.INSTANCE.getScreenRealHeightCompact(context).toFloat()).setDuration(animDuration).setInterpolator(AccelerateInterpolator()).start()
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            collapsedState -> {
                nestedScrollView.animate().translationY(0f).setDuration(animDuration).setInterpolator(AccelerateInterpolator()).start()
            }
            // The half-expanded code opens the sheet fully.
            halfExpandedState -> {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            expandedState -> {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Runs for every code, unknown ones included, so the user can never drag the sheet to
        // hidden.
        behavior.isHideable = false

    }

    fun onSelectItem(poi: MapGuidePoi?) {
        // Passing null only clears the flags; the list is redrawn only in the non-null branch.
        mContent.forEach {
            it.isSelected = false
        }
        poi?.let { it ->
            it.isSelected = true
            // selectPoi returns a function, which is invoked at once.
            mActivity?.getPresenter()?.selectPoi(it)?.invoke()
            clContent?.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The values 3, 4, 5 and 6 match BottomSheetBehavior's STATE_EXPANDED, STATE_COLLAPSED,
         * STATE_HIDDEN and STATE_HALF_EXPANDED.
         */
        val animDuration = 300L
        private val expandedState = 3
        val hiddenState = 5
        val collapsedState = 4
        private val halfExpandedState = 6
    }


}
