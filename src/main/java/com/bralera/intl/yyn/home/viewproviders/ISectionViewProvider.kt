/*
 * Base for home-feed section providers that share one container layout, offering helpers that
 * subclasses call while binding to fill the title, subtitle, icon, "more" link and a horizontal
 * strip of tab radio buttons. applyTabBarLayout rebuilds the tabs on every call and stores the
 * wrapper, radio group and buttons in fields of the provider, so those fields always describe the
 * holder bound last. Tab check changes go to the single listener registered through
 * setOnTabBarRadioGroupCheckedChangeListener, as the index of the checked tab.
 */
package com.bralera.intl.yyn.home.viewproviders

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.network.model.HomeResp
import com.bralera.intl.yyn.network.model.TabBarEntity
import com.bralera.intl.yyn.ui.view.layout.QMUIRadioButton
import com.bralera.intl.yyn.ui.view.mutilitemview.ItemViewProvider
import com.bralera.intl.yyn.ui.view.mutilitemview.SimpleViewHolder
import com.bralera.intl.yyn.utils.DimensionUtil
import com.bralera.intl.yyn.utils.ListUtils
import com.bralera.intl.yyn.utils.StringUtils
import com.bralera.intl.yyn.viewhelper.setVisibleWithAction
import java.util.LinkedList

abstract class ISectionViewProvider<T> : ItemViewProvider<T>() {

    override fun getLayoutId(): Int {
        return R.layout.layout_home_section_container
    }

    /**
     * Visibility follows whether the title is blank, and the text is assigned only inside the
     * action passed with that visibility.
     */
    protected fun applyTitle(holder: SimpleViewHolder, title: String? = null) {
        val titleView = holder.getView<TextView>(R.id.home_section_title)
        titleView.setVisibleWithAction(!StringUtils.isBlank(title)) {
            titleView.text = title
        }
    }

    /**
     * Only ever sets the icon layout visible; nothing in this class hides it again.
     */
    protected fun applyIcon(holder: SimpleViewHolder) {
        val sectionIconView = holder.getView<ConstraintLayout>(R.id.highlight_icon_layout)
        sectionIconView.visibility = View.VISIBLE
    }

    protected fun applySubTitle(holder: SimpleViewHolder, subTitle: String? = null) {
        // The safe call tolerates a layout without a subtitle view.
        holder.getView<TextView>(R.id.home_section_subtitle)?.apply {
            setVisibleWithAction(!StringUtils.isBlank(subTitle)) {
                this.text = subTitle
            }
        }
    }

    /**
     * The click listener is attached with the label; a null block leaves the link clickable but
     * doing nothing.
     */
    protected fun applyMoreTips(holder: SimpleViewHolder, moreTips: String? = null, block: (() -> Unit)? = null) {
        val moreTipsTv = holder.getView<TextView>(R.id.more_tv)
        moreTipsTv.setVisibleWithAction(!StringUtils.isBlank(moreTips)) {
            moreTipsTv.text = moreTips
            moreTipsTv.setOnClickListener { block?.invoke() }
        }
    }

    /**
     * Shows the link only when both the URL and the label are non-blank; only the label is
     * displayed.
     */
    protected fun applyMoreTipsByUrl(holder: SimpleViewHolder, moreTipsUrl: String? = null, moreTips: String? = null, block: (() -> Unit)? = null) {
        val moreTipsTv = holder.getView<TextView>(R.id.more_tv)
        moreTipsTv.setVisibleWithAction(!StringUtils.isBlank(moreTipsUrl) && !StringUtils.isBlank(moreTips)) {
            moreTipsTv.text = moreTips
            moreTipsTv.setOnClickListener { block?.invoke() }
        }
    }

    /**
     * The group and button list are cleared first so a rebind does not stack new tabs on top of
     * the previous bind's buttons.
     */
    protected fun applyTabBarLayout(holder: SimpleViewHolder, entity: HomeResp.HomeItem, position: Int) {
        mTabBayWrapper = holder.getView(R.id.home_tab_bar_wrapper)
        mTabBarRadioGroup = holder.getView(R.id.home_tab_bar_radio_group)
        mTabBarRadioGroup?.removeAllViews()
        mTabBarRadioButtons.clear()

        val visible = ListUtils.size(entity.tabBars) > 0
        holder.getView<LinearLayout>(R.id.home_tab_bar_parent)?.setVisibleWithAction(visible) {
            // Holds the generated id of each tab in tab order, so a list position equals the tab
            // index, e.g. ids [5012, 5013, 5014] with 5013 checked gives index 1.
            val mToRelease = mutableListOf<Int>()

            entity.tabBars?.forEachIndexed { index, bar ->
                val id = ViewCompat.generateViewId()
                mToRelease.add(id)

                // The last tab is flagged so it gets a trailing margin.
                val isLast = index == (entity.tabBars?.size ?: 0) - 1
                mTabBarRadioGroup?.let { group ->
                    val button = genRadioButton(holder.context, id, bar, index, isLast)
                    mTabBarRadioButtons.add(button)
                    group.addView(button)
                }
            }
            // Replaces any listener from an earlier bind, so callbacks use this bind's id list and
            // entity.
            mTabBarRadioGroup?.setOnCheckedChangeListener { radioGroup, checkedId ->
                mToRelease.indexOf(checkedId).apply {
                    // indexOf gives -1 for an id generated in another bind, and such changes are
                    // skipped.
                    if (this >= 0 && this < mToRelease.size) {
                        onTabBarRadioGroupCheckedChangeListener?.invoke(this, entity)
                    }
                }
                // Tracking runs on every check change, including skipped ones.
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId)
            }
        }
    }

    /**
     * Same tab building as the entity overload, but the listener always receives a null entity.
     */
    protected fun applyTabBarLayout(holder: SimpleViewHolder, tabBars: List<TabBarEntity>? = null, position: Int) {
        mTabBayWrapper = holder.getView(R.id.home_tab_bar_wrapper)
        mTabBarRadioGroup = holder.getView(R.id.home_tab_bar_radio_group)
        mTabBarRadioGroup?.removeAllViews()
        mTabBarRadioButtons.clear()

        val visible = ListUtils.size(tabBars) > 0
        holder.getView<LinearLayout>(R.id.home_tab_bar_parent)?.setVisibleWithAction(visible) {
            val mToRelease = mutableListOf<Int>()

            tabBars?.forEachIndexed { index, xBar ->
                val id = ViewCompat.generateViewId()
                mToRelease.add(id)

                val isLast = index == tabBars.size - 1
                mTabBarRadioGroup?.let { group ->
                    val button = genRadioButton(holder.context, id, xBar, index, isLast)
                    mTabBarRadioButtons.add(button)
                    group.addView(button)
                }
            }
            mTabBarRadioGroup?.setOnCheckedChangeListener { radioGroup, checkId ->
                mToRelease.indexOf(checkId).apply {
                    if (this >= 0 && this < mToRelease.size) {
                        onTabBarRadioGroupCheckedChangeListener?.invoke(this, null)
                    }
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkId)
            }
        }
    }

    /**
     * Margins are 24dp before the first tab, 8dp between tabs and 24dp after the last; a
     * transparent button drawable hides the radio circle, and the bg_tab_bar drawable replaces the
     * plain background color set earlier.
     */
    private fun genRadioButton(context: Context, id: Int, it: TabBarEntity, index: Int, isLast: Boolean = false): RadioButton {
        val button = QMUIRadioButton(context)
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color))
        button.setRadiusAndShadow(10, 8, 0.25f)
        button.isClickable = true
        button.id = id
        val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = if (index == 0) DimensionUtil.dpToPx(context, 24.0f) else DimensionUtil.dpToPx(context, 8.0f)
        if (isLast) layoutParams.marginEnd = DimensionUtil.dpToPx(context, 24.0f)
        button.layoutParams = layoutParams
        // Gravity is set on the same params object already assigned to the button, so it still
        // applies.
        layoutParams.gravity = Gravity.CENTER
        val dp8 = DimensionUtil.dpToPx(context, 8.0f)
        val dp12 = DimensionUtil.dpToPx(context, 12.0f)
        button.setPadding(dp12, dp8, dp12, dp8)
        button.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))
        button.background = ContextCompat.getDrawable(context, R.drawable.bg_tab_bar)
        button.setTextColor(ContextCompat.getColorStateList(context, R.color.tab_bar_button_text_colors))
        button.textSize = 12.0f
        button.text = it.title
        // The initial checked state comes from the entity and is set before the button joins the
        // group.
        button.isChecked = it.selected
        return button

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnTabBarRadioGroupCheckedChangeListener(func: (position: Int, entity: HomeResp.HomeItem?) -> Unit) {
        onTabBarRadioGroupCheckedChangeListener = func
    }

    /**
     * Assigned on each applyTabBarLayout call and not read inside this class.
     */
    var mTabBayWrapper: HorizontalScrollView? = null

    var mTabBarRadioGroup: RadioGroup? = null


    /**
     * Rebuilt on each applyTabBarLayout call, in tab order.
     */
    var mTabBarRadioButtons: MutableList<RadioButton> = LinkedList()

    // Called with the index of the checked tab and, when known, the section item it belongs to
    private var onTabBarRadioGroupCheckedChangeListener: ((position: Int, entity: HomeResp.HomeItem?) -> Unit)? = null



}
