/*
 * Shows a titled block with four radio tabs over a paging view whose four pages come from a
 * TravelFunny list. Checking a tab moves the pager to the matching page and restyles the tabs, and
 * every change is passed to analytics. setData hides the block for null or invalid data; otherwise
 * it writes the category names onto the tabs and passes the list to the adapter. Line clicks are
 * forwarded to the adapter's listener.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.TravelRecommendAdapter;
import com.bralera.intl.yyn.listener2.TravelLineListener;
import com.bralera.intl.yyn.network.model.TravelFunny;
import com.bralera.intl.yyn.network.model.TravelFunnyModel;
import com.bralera.intl.yyn.utils.ListUtils;

public class TravelRecommendView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    private Context context;
    private TravelRecommendAdapter adapter;

    @BindView(R.id.travel_recommend_view_pager)
    TravelRecommendScrollViewPager mViewPager;

    @BindView(R.id.travel_recommend_title_tv)
    TextView mTitleTv;

    @BindView(R.id.travel_recommend_group_rg)
    RadioGroup mGroupRg;

    @BindView(R.id.travel_recommend_item_1)
    protected RadioButton mTab1Rb;

    @BindView(R.id.travel_recommend_item_2)
    protected RadioButton mTab2Rb;

    @BindView(R.id.travel_recommend_item_3)
    protected RadioButton mTab3Rb;

    @BindView(R.id.travel_recommend_item_4)
    protected RadioButton mTab4Rb;

    public TravelRecommendView(Context context) {
        this(context, null);
    }

    public TravelRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        this.setOrientation(VERTICAL);
        LayoutInflater.from(this.context).inflate(R.layout.view_travel_recommend, this, true);
        // Binding here looks up views inside this layout, so it must come after the inflate call
        // that adds them.
        ButterKnife.bind(this);

        adapter = new TravelRecommendAdapter(this.context);
        mViewPager.setAdapter(adapter);
        // A limit of 4 keeps the pages within four of the current one alive, which covers all four
        // tabs, so switching does not rebuild pages.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setNoScroll(true);

        mGroupRg.setOnCheckedChangeListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tabs 1 to 4 map to pages 0 to 3; the checked tab becomes bold at 16dp and the rest
        // regular at 12dp. Ids outside these four change nothing but are still tracked.
        switch (checkedId) {
            case R.id.travel_recommend_item_1: {
                mViewPager.setCurrentItem(0);
                mTab1Rb.setTypeface(Typeface.DEFAULT_BOLD);
                mTab1Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                mTab2Rb.setTypeface(Typeface.DEFAULT);
                mTab2Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab3Rb.setTypeface(Typeface.DEFAULT);
                mTab3Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab4Rb.setTypeface(Typeface.DEFAULT);
                mTab4Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            break;
            case R.id.travel_recommend_item_2: {
                mViewPager.setCurrentItem(1);
                mTab1Rb.setTypeface(Typeface.DEFAULT);
                mTab1Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab2Rb.setTypeface(Typeface.DEFAULT_BOLD);
                mTab2Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                mTab3Rb.setTypeface(Typeface.DEFAULT);
                mTab3Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab4Rb.setTypeface(Typeface.DEFAULT);
                mTab4Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            break;
            case R.id.travel_recommend_item_3: {
                mViewPager.setCurrentItem(2);
                mTab1Rb.setTypeface(Typeface.DEFAULT);
                mTab1Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab2Rb.setTypeface(Typeface.DEFAULT);
                mTab2Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab3Rb.setTypeface(Typeface.DEFAULT_BOLD);
                mTab3Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                mTab4Rb.setTypeface(Typeface.DEFAULT);
                mTab4Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            break;
            case R.id.travel_recommend_item_4: {
                mViewPager.setCurrentItem(3);
                mTab1Rb.setTypeface(Typeface.DEFAULT);
                mTab1Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab2Rb.setTypeface(Typeface.DEFAULT);
                mTab2Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab3Rb.setTypeface(Typeface.DEFAULT);
                mTab3Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                mTab4Rb.setTypeface(Typeface.DEFAULT_BOLD);
                mTab4Rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            break;
        }

        // Reports every tab change, including those with an id that matches no case, to the
        // analytics tracker.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    public void setData(TravelFunny funny) {
        if (null == funny || !funny.isValid()) {
            this.setVisibility(GONE);
            return;
        } else
            this.setVisibility(VISIBLE);

        // An empty title keeps whatever text the title view already shows.
        if (!TextUtils.isEmpty(funny.getMain_title()))
            mTitleTv.setText(funny.getMain_title());

        // Labels the first four children of the radio group, which are cast to RadioButton, with
        // the category names at the same indices. Where there is no child, or ListUtils.get yields
        // null for that index, the tab keeps its current text.
        for (int index = 0; index < 4; index++) {
            RadioButton radioButton = (RadioButton) mGroupRg.getChildAt(index);
            TravelFunnyModel model = ListUtils.get(funny.getList(), index);
            if (null != radioButton && null != model)
                radioButton.setText(model.getCate_name());
        }

        adapter.setItems(funny.getList());
        // Sets the current page again after the adapter update; setData does not check any tab, so
        // tab styling changes only through onCheckedChanged.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem());
    }

    /**
     * The adapter is created in init, so after construction the listener always reaches it.
     */
    public void setOnTravelLineItemClickListener(TravelLineListener itemClickListener) {
        if (null != adapter)
            adapter.setListener(itemClickListener);
    }
}
