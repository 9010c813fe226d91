/*
 * Lists travel lines in a RecyclerView and reports taps on them. setLines copies the input and
 * refreshes all rows. Each bind tags the row with its line and resets the ad views to hidden and
 * empty. It then fills the title, cover, count, price and an optional special tag. The adapter is
 * the shared click listener and reads the line back from the tapped view's tag.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.TravelLineListener;
import com.bralera.intl.yyn.network.model.TravelLine;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ColorRotator;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelRankHeaderAdapter extends RecyclerView.Adapter<TravelRankHeaderAdapter.ViewHolder> implements View.OnClickListener {

    private List<TravelLine> lines = new ArrayList<>();
    private TravelLineListener lineClickListener;
    private Context context;

    public void setOnLineClickListener(TravelLineListener onLineClickListener) {
        lineClickListener = onLineClickListener;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(lines);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only views tagged with a TravelLine reach the listener; the click is tracked in every
        // case.
        if (lineClickListener != null && v.getTag() != null && v.getTag() instanceof TravelLine) {
            lineClickListener.onLineSelected((TravelLine) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setLines(List<TravelLine> lines) {
        this.lines.clear();
        // Null or empty input clears the list, and the full refresh follows either way.
        if (lines != null && lines.size() > 0) {
            this.lines.addAll(lines);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the string lookup and price formatting in onBindViewHolder.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(2131493170, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TravelLine line = ListUtils.getItem(lines, position);
        if (line == null) {
            return;
        }
        holder.itemView.setTag(line);
        holder.itemView.setOnClickListener(this);

        // Every bind hides the ad group, shows the price-and-count group and blanks both ad texts,
        // so a recycled row never keeps ad content from an earlier use.
        holder.mGroupAdContainer.setVisibility(View.GONE);
        holder.mGroupPriceAndCountContainer.setVisibility(View.VISIBLE);
        holder.mTvAdHint.setText("");
        holder.mTvAdOwner.setText("");

        holder.mTitleTv.setText(line.getName());
        holder.mImgIv.setUrl(line.getCover_img(), ColorRotator.nextColor());
        holder.mCountTv.setText(context.getString(2131755743, line.getSign_num()));
        holder.mPriceTv.setText(SpanUtils.formatPrice(context, line.getBase_price_yuan_int()));

        // A null or empty tag hides the tag view; otherwise it is shown with that text. Both
        // branches set visibility, so recycled rows show the right state.
        if (TextUtils.isEmpty(line.getSpecial_tag())) {
            holder.mTagTv.setVisibility(View.GONE);
        } else {
            holder.mTagTv.setVisibility(View.VISIBLE);
            holder.mTagTv.setText(line.getSpecial_tag());
        }
    }

    /**
     * ButterKnife fills these fields in the constructor. Two of them use numeric ids that must
     * match the lookups in the binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131298093)
        AsyncImageView mImgIv;
        @BindView(2131298099)
        TextView mTitleTv;
        @BindView(R.id.count_tv)
        TextView mCountTv;
        @BindView(R.id.price_tv)
        TextView mPriceTv;
        @BindView(R.id.tag_tv)
        TextView mTagTv;
        @BindView(R.id.group_ad_container)
        Group mGroupAdContainer;
        @BindView(R.id.tv_ad_hint)
        TextView mTvAdHint;
        @BindView(R.id.tv_ad_owner)
        TextView mTvAdOwner;
        @BindView(R.id.group_price_and_count_container)
        Group mGroupPriceAndCountContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
