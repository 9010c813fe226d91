/*
 * Shows three tabs (line, topic, days), each with a horizontally scrolling row of selectable tag
 * chips built from TravelTag lists. setData fills the three rows and selects the line tab. Tab
 * switches go through onCheckedChanged, which shows one row, restyles the three tab buttons, and
 * reports the selected tag of the new row with a channel index 0, 1 or 2. Chip taps arrive through
 * onItemSelected and are forwarded as onTagChecked. syncFrom copies the tab and chip selections
 * from another instance of this view, so two copies can show the same state.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.TravelTagListener;
import com.bralera.intl.yyn.network.model.TravelTag;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelLineTypeView extends LinearLayout implements RadioGroup.OnCheckedChangeListener, RadioWrapLineView.WrapLineItemSelectListener {
    private Context context;

    /**
     * Last tab id passed to onCheckedChanged, and the value syncFrom compares against the other
     * view; it stays 0 until the first tab switch.
     */
    @IdRes
    private int checkedId;

    /**
     * Copies of the lists given to setData, indexed by the rows' selected positions when a tab
     * switch reports its current tag.
     */
    private List<TravelTag> lineTags = new ArrayList<>();
    private List<TravelTag> topicTags = new ArrayList<>();
    private List<TravelTag> dayTags = new ArrayList<>();

    @BindView(R.id.travel_line_type_radio_group)
    protected RadioGroup mRadioGroup;
    @BindView(R.id.travel_line_type_tab_line)
    protected RadioButton mTabLineRb;
    @BindView(R.id.travel_line_type_tab_topic)
    protected RadioButton mTabTopicRb;
    @BindView(R.id.travel_line_type_tab_days)
    protected RadioButton mTabDaysRb;
    @BindView(R.id.travel_line_type_tag_wrap)
    protected View mTypeTagView;

    @BindView(R.id.travel_line_type_line)
    protected RadioHorizontalScrollView typeLineView;
    @BindView(R.id.travel_line_type_topic)
    protected RadioHorizontalScrollView typeTopicView;
    @BindView(R.id.travel_line_type_day)
    protected RadioHorizontalScrollView typeDayView;

    private TravelTagListener tagClickListener;
    /**
     * Starts true, so any line-tab switch before setData finishes does not reach the listener;
     * only the line branch of onCheckedChanged reads this flag.
     */
    private boolean ignoreTagCallback = true;

    public TravelLineTypeView(Context context) {
        this(context, null);
    }

    public TravelLineTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the radio listener is attached
     * however the view is created.
     */
    public TravelLineTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void bindListeners() {
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initView() {
        setOrientation(VERTICAL);

        // The layout is inflated straight into this LinearLayout, and the fields are bound from
        // it; bindListeners must come after this, since mRadioGroup is null until binding.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.travel_line_type_tag_layout, this, true));

        bindListeners();
    }

    public int getCheckedId() {
        return this.checkedId;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Recorded before the switch, so even an id that matches no case is stored and later
        // compared in syncFrom.
        this.checkedId = checkedId;
        // Each case shows one row and hides the other two, then makes its own tab bold at 16dp and
        // selected, and the other two regular at 12dp and unselected.
        switch (checkedId) {
            case R.id.travel_line_type_tab_line: {
                typeLineView.setVisibility(View.VISIBLE);
                typeTopicView.setVisibility(View.GONE);
                typeDayView.setVisibility(View.GONE);

                //tab button
                mTabLineRb.setTypeface(Typeface.DEFAULT_BOLD);
                mTabLineRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTabLineRb.setSelected(true);
                mTabLineRb.setChecked(true);

                mTabTopicRb.setTypeface(Typeface.DEFAULT);
                mTabTopicRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTabTopicRb.setSelected(false);
                mTabTopicRb.setChecked(false);

                mTabDaysRb.setTypeface(Typeface.DEFAULT);
                mTabDaysRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTabDaysRb.setSelected(false);
                mTabDaysRb.setChecked(false);

                // Skipped while setData is making its first selection, so loading data does not
                // count as the user choosing a line tag.
                if (null != tagClickListener && !ignoreTagCallback) {
                    // Channel 0 is the line row; the tag is looked up at the row's current
                    // selected position.
                    TravelTag tag = ListUtils.get(lineTags, typeLineView.getSelectedPosition());
                    tagClickListener.onTagSelected(0, tag);
                }
            }
            break;
            case R.id.travel_line_type_tab_topic: {
                typeLineView.setVisibility(View.GONE);
                typeTopicView.setVisibility(View.VISIBLE);
                typeDayView.setVisibility(View.GONE);

                //tab button
                mTabLineRb.setTypeface(Typeface.DEFAULT);
                mTabLineRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTabLineRb.setSelected(false);
                mTabLineRb.setChecked(false);

                mTabTopicRb.setTypeface(Typeface.DEFAULT_BOLD);
                mTabTopicRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTabTopicRb.setSelected(true);
                mTabTopicRb.setChecked(true);

                mTabDaysRb.setTypeface(Typeface.DEFAULT);
                mTabDaysRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTabDaysRb.setSelected(false);
                mTabDaysRb.setChecked(false);

                // Unlike the line branch, the topic branch does not check ignoreTagCallback, so it
                // reports whenever a listener is set.
                if (null != tagClickListener) {
                    TravelTag tag = ListUtils.get(topicTags, typeTopicView.getSelectedPosition());
                    tagClickListener.onTagSelected(1, tag);
                }
            }
            break;
            case R.id.travel_line_type_tab_days: {
                typeLineView.setVisibility(View.GONE);
                typeTopicView.setVisibility(View.GONE);
                typeDayView.setVisibility(View.VISIBLE);

                //tab button
                mTabLineRb.setTypeface(Typeface.DEFAULT);
                mTabLineRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTabLineRb.setSelected(false);
                mTabLineRb.setChecked(false);

                mTabTopicRb.setTypeface(Typeface.DEFAULT);
                mTabTopicRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTabTopicRb.setSelected(false);
                mTabTopicRb.setChecked(false);

                mTabDaysRb.setTypeface(Typeface.DEFAULT_BOLD);
                mTabDaysRb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mTabDaysRb.setSelected(true);
                mTabDaysRb.setChecked(true);

                // Channel 2 carries the tag selected in the day row.
                if (null != tagClickListener) {
                    TravelTag tag = ListUtils.get(dayTags, typeDayView.getSelectedPosition());
                    tagClickListener.onTagSelected(2, tag);
                }
            }
            break;
        }

        // Passes every tab change, whether from the user or from setData or syncFrom, to the
        // analytics tracker.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * The stored lists are cleared first, so on the hide path below they stay empty even though
     * the rows keep their previous chips.
     */
    public void setData(List<TravelTag> lineList, ArrayList<TravelTag> topicList, ArrayList<TravelTag> dayList) {
        lineTags.clear();
        topicTags.clear();
        dayTags.clear();

        // All three lists must have items; if any has a size of zero or less, the whole view is
        // hidden and nothing is filled.
        if (ListUtils.size(lineList) <= 0 || ListUtils.size(topicList) <= 0 || ListUtils.size(dayList) <= 0) {
            this.setVisibility(GONE);
            return;
        } else
            this.setVisibility(VISIBLE);

        lineTags.addAll(lineList);
        topicTags.addAll(topicList);
        dayTags.addAll(dayList);

        // By this point each list is non-empty, so fillTags always rebuilds its row here.
        fillTags(typeLineView, lineList);
        fillTags(typeTopicView, topicList);
        fillTags(typeDayView, dayList);

        // select the line tab initially without reporting its tag
        ignoreTagCallback = true;
        onCheckedChanged(mRadioGroup, R.id.travel_line_type_tab_line);
        // From now on, switching to the line tab reports its current tag.
        ignoreTagCallback = false;
    }

    /**
     * Replaces all chips in a row; a null or empty list returns before removeAllItems, so the old
     * chips stay.
     */
    private void fillTags(RadioHorizontalScrollView scrollView, List<TravelTag> tags) {
        if (null == tags || tags.size() <= 0) return;

        scrollView.removeAllItems();
        // Registers this view as the row's chip listener, so chip taps come back through
        // onItemSelected.
        scrollView.setOnWrapLineItemSelectListener(this);

        int index = 0;
        for (TravelTag tag : tags) {
            // Null entries are skipped without using up an index, so [A, null, B] puts A at 0 and
            // B at 1.
            if (null == tag) continue;

            // Each chip is as wide as its text and 30dp tall, with 10dp of padding on the left and
            // right; long names are cut to one line with an ellipsis at the end.
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DimensionUtil.dpToPx(30));
            int padding = (int) DimensionUtil.dpToPx(10);

            TextView item = new TextView(context);
            item.setText(tag.getName());
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            item.setSingleLine();
            item.setPadding(padding, 0, padding, 0);
            item.setGravity(Gravity.CENTER);
            item.setEllipsize(TextUtils.TruncateAt.END);
            // The color state list lets the text color change with the chip's selected state.
            item.setTextColor(getResources().getColorStateList(R.color.color_66_black_selected_red));
            item.setBackgroundResource(R.drawable.bg_travel_line_tag);
            // The tag object rides on the view, and onItemSelected reads it back from there.
            item.setTag(tag);

            scrollView.addItem(item, index++, itemLayoutParams);
        }
    }

    /**
     * Forwards a chip's select or deselect as onTagChecked; views without a TravelTag tag are
     * ignored, and nothing happens while no listener is set.
     */
    @Override
    public void onItemSelected(View wrapLineView, int position, boolean isSelected) {
        if (null != tagClickListener) {
            if (null != wrapLineView.getTag() && wrapLineView.getTag() instanceof TravelTag)
                tagClickListener.onTagChecked((TravelTag) wrapLineView.getTag(), isSelected);
        }
    }

    public void setOnTravelTypeTagClickListener(TravelTagListener listener) {
        tagClickListener = listener;
    }

    /**
     * Reading leftView's private rows works because it is the same class. The tab is switched only
     * if it differs, with the listener detached for the call so the copied tab is not reported as
     * a new choice.
     */
    public void syncFrom(TravelLineTypeView leftView) {
        TravelTagListener tagListener;
        if (checkedId != leftView.getCheckedId()) {
            // switch tab without notifying the listener
            tagListener = tagClickListener;
            tagClickListener = null;
            onCheckedChanged(mRadioGroup, leftView.getCheckedId());
            tagClickListener = tagListener;
        }

        // Chip selection is copied for all three rows, including the hidden ones, so a later tab
        // switch shows matching state.
        typeLineView.syncSelection(leftView.typeLineView);
        typeDayView.syncSelection(leftView.typeDayView);
        typeTopicView.syncSelection(leftView.typeTopicView);
    }
}
