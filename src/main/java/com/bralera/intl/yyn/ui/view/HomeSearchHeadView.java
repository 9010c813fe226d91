/*
 * Shows a search header card built from a HomeSearchCombinationModel and forwards taps on the card
 * to the owning HomeSearchActivity. The constructor inflates the layout into the view itself and
 * binds the four child views. The caller then passes the model and activity through setData, which
 * stores both so the click handler can read them later. A null model hides the whole header.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.HomeSearchCombinationModel;
import com.bralera.intl.yyn.ui.HomeSearchActivity;
import com.bralera.intl.yyn.utils.StringUtils;

public class HomeSearchHeadView extends RelativeLayout {
    /**
     * These fields are filled by ButterKnife from the inflated layout and stay null until initView
     * has run bind.
     */
    @BindView(R.id.home_search_head_aiv)
    AsyncImageView mHeadAiv;
    @BindView(R.id.home_search_head_name_tv)
    TextView mHeadName;
    @BindView(R.id.home_search_head_desc_tv)
    TextView mHeadDesc;
    @BindView(R.id.home_search_head_cv)
    RelativeLayout mHeadCv;

    /**
     * Kept from the last non-null setData call, so the click handler forwards the scheme that is
     * current at tap time.
     */
    private HomeSearchCombinationModel combinationModel;
    private HomeSearchActivity activity;

    public HomeSearchHeadView(Context context) {
        this(context, null);
    }

    public HomeSearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the bind call receives the
        // same object as both target and source.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_search_head_view, this, true);
        ButterKnife.bind(rootView, this);
    }

    public void setData(HomeSearchCombinationModel model, HomeSearchActivity activity) {
        this.activity = activity;
        if (model != null) {
            setVisibility(VISIBLE);
            combinationModel = model;
            // Only a non-empty scheme fills the card and makes it visible. With an empty scheme
            // the card keeps whatever visibility and content it already had, yet the click
            // listener below is still attached.
            if (!StringUtils.isEmpty(model.getScheme())) {
                mHeadCv.setVisibility(VISIBLE);
                mHeadAiv.setUrl(model.getCard_image());
                mHeadName.setText(model.getName());
                mHeadDesc.setText(model.getDesc());
            }
            // Each call replaces the previous listener, so repeated setData calls leave a single
            // listener on the card.
            bindClickListener();
        } else {
            setVisibility(GONE);
        }
    }

    private void bindClickListener() {
        mHeadCv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Both checks guard a tap that arrives before setData or after a null activity was
                // passed; the analytics report below runs either way.
                if (combinationModel != null && activity != null) {
                    activity.forward(combinationModel.getScheme());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
