/*
 * Shows a titled, described horizontal list of travel agencies with a close control. The
 * constructor inflates the layout, binds the views and sets up the RecyclerView with a horizontal
 * layout manager, a first-item margin decoration and a single adapter created once. setData fills
 * the texts and hands the list to that adapter. The listener given to
 * setOnTravelAgencyClickListener serves both the adapter's item clicks and the close callback.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.TravelAgencyAdapter;
import com.bralera.intl.yyn.listener2.TravelAgencyListener;
import com.bralera.intl.yyn.network.model.TravelAgency;
import com.bralera.intl.yyn.ui.decoration.FirstItemMarginDecoration;

import java.util.List;

public class TravelAgencyView extends ConstraintLayout {

    private Context context;
    private TravelAgencyAdapter adapter;
    private TravelAgencyListener clickListener;
    @BindView(R.id.title_tv)
    protected TextView mTitleTv;
    @BindView(R.id.tv_agency_desc)
    protected TextView mTvDescription;
    @BindView(R.id.travel_agency_view)
    protected RecyclerView mRecyclerView;

    public TravelAgencyView(Context context) {
        this(context, null);
    }

    public TravelAgencyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelAgencyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(2131493309, this, true);
        // With attachToRoot true, inflate returns this view itself, so binding to it is the same
        // as binding to this.
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new FirstItemMarginDecoration());
        adapter = new TravelAgencyAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The binding class attaches this handler to the close_aciv view; nothing happens until a
     * listener is set.
     */
    @OnClick({2131298078})
    public void onClickView(View view) {
        if (clickListener != null) {
            clickListener.onClose();
        }
    }

    public void setData(String title, String description, List<TravelAgency> agencies) {
        mTitleTv.setText(title);
        mTvDescription.setText(description);

        // Title and description are written even when the list is null or empty and the view is
        // hidden.
        if (agencies != null && agencies.size() > 0) {
            setVisibility(View.VISIBLE);
            adapter.setAgencies(agencies);
            // Resets the horizontal scroll so a new list starts at its first agency.
            mRecyclerView.scrollToPosition(0);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setOnTravelAgencyClickListener(TravelAgencyListener listener) {
        this.clickListener = listener;
        if (adapter != null) {
            adapter.setOnAgencyClickListener(listener);
        }
    }
}
