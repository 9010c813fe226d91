/*
 * Binds TravelAgency items into RecyclerView rows showing the agency name, its logo and a
 * percentile rate text. Part of the rate text is passed to StringUtils.createBoldSpan as a leading
 * range. The context used to format the string is taken from the list view in the constructor.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.TravelAgency;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.ColorRotator;
import com.bralera.intl.yyn.utils.StringUtils;

public class TravelAgencyAdapter2 extends SimpleListAdapter<TravelAgency> {
    private Context context;

    public TravelAgencyAdapter2(RecyclerView listView) {
        super(listView);
        context = listView.getContext();
    }

    @Override
    protected void bindItem(CommonViewHolder holder, TravelAgency item, int position, int id) {
        if (item != null) {
            TextView tvMemberName = (TextView) holder.getView(R.id.tvMemberName);
            AsyncImageView abivMemberLogo = (AsyncImageView) holder.getView(R.id.abivMemberLogo);
            TextView tvRate = (TextView) holder.getView(R.id.tvRate);

            tvMemberName.setText(item.getName());
            // Each bind takes the next value from ColorRotator as the second setUrl argument, so a
            // row can get a different one every time it is rebound.
            abivMemberLogo.setUrl(item.getLogo(), ColorRotator.nextColor());

            // The grade is formatted into the percentile_rate string. The span covers indexes 0 up
            // to length minus 5, so the last five characters stay outside it; for a 12-character
            // text the range is 0 to 7.
            String rate = context.getString(R.string.percentile_rate, item.getPercentileGrade());
            CharSequence makeStyleRate = StringUtils.createBoldSpan(rate, 0, rate.length() - 5);
            tvRate.setText(makeStyleRate);
        }
    }


    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_travel_agency2;
    }
}
