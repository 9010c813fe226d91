/*
 * Shows one travel agency's logo, name and score, plus a phone row for contracted agencies, and
 * dials that phone when the call icon is tapped. setData stores the agency that the click handler
 * later reads, so a tap before any setData does nothing. A null agency hides the view but keeps
 * the previously stored agency.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.TravelAgency;
import com.bralera.intl.yyn.utils.ColorRotator;
import com.bralera.intl.yyn.utils.PhoneUtil;
import com.bralera.intl.yyn.utils.StringUtils;

public class TravelAgencyHeaderView extends ConstraintLayout {

    private Context context;
    private TravelAgency agency;
    @BindView(R.id.agency_logo_aiv)
    protected AsyncImageView mImageAiv;
    @BindView(R.id.agency_score_tv)
    protected TextView mScoreTv;
    @BindView(2131297428)
    protected TextView mTitleTv;
    @BindView(R.id.phone_layout)
    protected View mPhoneLayout;
    @BindView(R.id.phone_number_tv)
    protected TextView mPhoneTv;
    @BindView(R.id.call_phone_aciv)
    protected AppCompatImageView mPhoneAciv;

    public TravelAgencyHeaderView(Context context) {
        super(context);
        initView(context, null);
    }

    public TravelAgencyHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TravelAgencyHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(2131493310, this, true);
        ButterKnife.bind(this);
    }

    @OnClick
    public void onClickView(View view) {
        if (agency != null && !TextUtils.isEmpty(agency.getPhone())) {
            PhoneUtil.dialPhone(context, agency.getPhone());
        }
    }

    public void setData(TravelAgency agency) {
        if (agency == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.agency = agency;

        // A color from ColorRotator is passed with the logo URL to the image view.
        mImageAiv.setUrl(agency.getLogo(), ColorRotator.nextColor());
        mTitleTv.setText(agency.getName());
        // The agency's percentile grade is formatted into a string resource to build the score
        // text.
        String score = context.getString(2131755163, agency.getPercentileGrade());
        // The range passed is 0 to length minus 3, leaving out the last three characters; for a
        // 10-character string it is 0 to 7.
        mScoreTv.setText(StringUtils.createBoldSpan(score, 0, score.length() - 3));

        // The phone row needs both the contract flag and a non-empty phone number; otherwise it is
        // hidden.
        if (agency.isContract() && !TextUtils.isEmpty(agency.getPhone())) {
            mPhoneLayout.setVisibility(VISIBLE);
            mPhoneTv.setText(context.getString(2131755717, agency.getPhone()));
        } else {
            mPhoneLayout.setVisibility(GONE);
        }
    }
}
