/*
 * Shows travel agencies in a RecyclerView and reports taps on them. setAgencies copies the given
 * list and refreshes every row. Each bind fills the name, logo and score and stores the agency as
 * the row's tag. The adapter is the one click listener for all rows and reads the agency back from
 * the tag of the tapped view.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.TravelAgencyListener;
import com.bralera.intl.yyn.network.model.TravelAgency;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ColorRotator;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelAgencyAdapter extends RecyclerView.Adapter<TravelAgencyAdapter.ViewHolder> implements View.OnClickListener {

    private List<TravelAgency> agencies = new ArrayList<>();

    private TravelAgencyListener agencyClickListener;
    private Context context;

    public void setOnAgencyClickListener(TravelAgencyListener onAgencyClickListener) {
        agencyClickListener = onAgencyClickListener;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(agencies);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Views without an agency tag are ignored, so only rows bound here reach the listener;
        // tracking runs either way.
        if (agencyClickListener != null && view.getTag() != null && view.getTag() instanceof TravelAgency) {
            agencyClickListener.onAgencySelected((TravelAgency) view.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setAgencies(List<TravelAgency> agencies) {
        this.agencies.clear();
        // Null or empty input leaves the list empty, and notifyDataSetChanged then redraws all
        // rows.
        if (agencies != null && agencies.size() > 0) {
            this.agencies.addAll(agencies);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(2131493166, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TravelAgency agency = ListUtils.getItem(agencies, position);
        if (agency == null) {
            return;
        }
        holder.titleTv.setText(agency.getName());
        holder.imgIv.setUrl(agency.getLogo(), ColorRotator.nextColor());
        final String scoreMsg = context.getString(2131755163, agency.getPercentileGrade());
        // Everything except the last five characters is bold: for a 12-character message, the
        // first 7 are bold. The formatted text must have at least five characters.
        holder.scoreTv.setText(StringUtils.createBoldSpan(scoreMsg, 0, scoreMsg.length() - 5));
        // The tag carries the agency to onClick and is reset on every bind, so a recycled row
        // reports the agency it currently shows.
        holder.itemView.setTag(agency);
        holder.itemView.setOnClickListener(this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_iv)
        AsyncImageView imgIv;
        @BindView(R.id.score_tv)
        TextView scoreTv;
        @BindView(R.id.title_tv)
        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
