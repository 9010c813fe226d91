/*
 * Stacks the travel line page header: a rank list, recommended agencies, line type tags,
 * navigation entries and an empty-state message. setData spreads one response's data across these
 * children. The same tag lists and tag listener also go to a second type view held outside this
 * layout. setFixedTypeView must be called before setData with non-null data, and before
 * setOnTravelLineTypeTagClickListener if the external view is to receive the listener.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.TravelAgencyListener;
import com.bralera.intl.yyn.listener2.TravelLineListener;
import com.bralera.intl.yyn.listener2.TravelTagListener;
import com.bralera.intl.yyn.network.model.TravelLineHomeResponse;

public class TravelLineHeaderView extends LinearLayout {

    @BindView(R.id.travel_line_agency_view)
    protected TravelAgencyView mAgencyView;
    @BindView(R.id.travel_line_rank_view)
    protected TravelRankHeaderView mRankView;
    @BindView(R.id.travel_line_type_view)
    public TravelLineTypeView typeView;
    @BindView(R.id.travel_line_main_empty)
    protected TextView mEmptyTv;

    @BindView(R.id.travel_line_navi_view)
    protected TravelNavigationView mNavigationView;
    /**
     * Supplied through setFixedTypeView rather than bound from the layout; both type views get the
     * same tags and listener so they stay in step.
     */
    protected TravelLineTypeView fixedTypeView;

    public TravelLineHeaderView(Context context) {
        super(context);
        initView(context, null);
    }

    public TravelLineHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TravelLineHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131493312, this, true);
        // Vertical orientation stacks the inflated children top to bottom.
        setOrientation(VERTICAL);
        ButterKnife.bind(this);
    }

    public void setData(TravelLineHomeResponse.Data data) {

        // Null data leaves every child unchanged.
        if (data != null) {
            mRankView.setData(data.getRank_list());
            mAgencyView.setData(data.getRecommendAgencyTitle(), data.getRecommendAgencyDesc(), data.getRecommend_agency());
            typeView.setData(data.getLine_tag(), data.getTopic_tag(), data.getDays_tag());
            fixedTypeView.setData(data.getLine_tag(), data.getTopic_tag(), data.getDays_tag());
            mNavigationView.setData(data.getLine_types());
        }
    }

    public void setFixedTypeView(TravelLineTypeView fixedTypeView) {
        this.fixedTypeView = fixedTypeView;
    }

    public void setOnTravelAgencyClickListener(TravelAgencyListener listener) {
        if (mAgencyView != null) {
            mAgencyView.setOnTravelAgencyClickListener(listener);
        }
    }

    public void setOnTravelLineItemClickListener(TravelLineListener listener) {
        if (mRankView != null) {
            mRankView.setOnTravelLineItemClickListener(listener);
        }
    }

    public void setOnTravelLineTypeTagClickListener(TravelTagListener listener) {
        if (typeView != null) {
            typeView.setOnTravelTypeTagClickListener(listener);
        }
        // A listener set before setFixedTypeView is not passed to the fixed view later.
        if (fixedTypeView != null) {
            fixedTypeView.setOnTravelTypeTagClickListener(listener);
        }
    }

    public void setEmptyVisible(boolean visible) {
        mEmptyTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setmEmptyText(String text) {
        // Null text keeps the current message; visibility is controlled separately by
        // setEmptyVisible.
        if (text != null) {
            mEmptyTv.setText(text);
        }
    }

}
