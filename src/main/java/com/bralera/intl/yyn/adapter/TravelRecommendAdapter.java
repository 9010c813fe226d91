/*
 * Feeds a ViewPager with travel recommendation pages, each showing up to three TravelLine cards
 * (top, left, right) taken from one TravelFunnyModel. setItems replaces the model list and
 * notifies. instantiateItem inflates a fresh page, binds it through a new ViewHolder and adds it
 * to the container, and destroyItem removes it again. The adapter itself is the click listener for
 * every card: bindViewHolder stores the card's TravelLine in the card view's tag, and onClick
 * reads it back and hands it to the TravelLineListener. Because getItemPosition answers
 * POSITION_NONE, each notifyDataSetChanged makes the pager rebuild its live pages from the new
 * list.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.TravelLineListener;
import com.bralera.intl.yyn.network.model.TravelFunnyModel;
import com.bralera.intl.yyn.network.model.TravelLine;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ColorRotator;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelRecommendAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Used to format the count and price strings from resources.
     */
    private Context context;

    private LayoutInflater inflater;
    /**
     * Owned copy that setItems refills, so later changes to the caller's list do not reach the
     * pager.
     */
    private ArrayList<TravelFunnyModel> items = new ArrayList<>();
    private TravelLineListener listener;

    public TravelRecommendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * May be null. onClick checks it on each click.
     */
    public void setListener(TravelLineListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, which is also what
        // isViewFromObject compares against.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // page itself rather than the container.
        View itemView = inflater.inflate(R.layout.adapter_travel_recommend_view, container, false);
        container.addView(itemView);
        // Holders are not kept or reused: each page gets its own holder and bindings.
        ViewHolder holder = new ViewHolder(itemView);
        bindViewHolder(holder, position);
        return itemView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The instanceof check also rejects a null tag. A card only receives this listener when
        // bindViewHolder gave it a TravelLine tag.
        if (listener != null && v.getTag() != null && v.getTag() instanceof TravelLine) {
            listener.onLineSelected((TravelLine) v.getTag());
        }
        // Analytics tracking runs for every click, even when no listener is told.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setItems(List<TravelFunnyModel> list) {
        // A null or empty list leaves the adapter empty. notifyDataSetChanged still runs, so the
        // pager drops its pages.
        items.clear();
        if (ListUtils.getSize(list) > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    private void bindViewHolder(ViewHolder holder, int position) {
        TravelFunnyModel model = ListUtils.getItem(items, position);

        // A missing or invalid model leaves the page with its layout defaults. No card gets a
        // listener, so nothing on it is clickable.
        if (model == null || !model.isValid()) {
            return;
        }

        // Slots 0, 1 and 2 of the model's list fill the top, left and right cards. For example, a
        // list with two lines leaves the right card unbound, and entries past index 2 are never
        // shown.
        TravelLine topItem = ListUtils.getItem(model.getList(), 0);
        if (topItem != null) {
            holder.mTopImageView.setUrl(topItem.getCover_img(), ColorRotator.nextColor());
            holder.mTopNameIv.setText(topItem.getName());
            // The count and price use string resources with the line's sign_num and integer base
            // price as the argument. The price text then goes through SpanUtils.format.
            holder.mTopCountIv.setText(context.getString(R.string.brand_usage, topItem.getSign_num()));
            holder.mTopPriceIv.setText(SpanUtils.format(
                    context.getString(R.string.brand_price, topItem.getBase_price_yuan_int())));
            // The tag is how onClick learns which TravelLine was tapped.
            holder.mTopView.setTag(topItem);
            holder.mTopView.setOnClickListener(this);
        }

        TravelLine leftItem = ListUtils.getItem(model.getList(), 1);
        if (leftItem != null) {
            holder.mLeftImageView.setUrl(leftItem.getCover_img(), ColorRotator.nextColor());
            holder.mLeftNameIv.setText(leftItem.getName());
            holder.mLeftCountIv.setText(context.getString(R.string.brand_usage, leftItem.getSign_num()));
            holder.mLeftPriceIv.setText(SpanUtils.format(
                    context.getString(R.string.brand_price, leftItem.getBase_price_yuan_int())));
            holder.mLeftView.setTag(leftItem);
            holder.mLeftView.setOnClickListener(this);
        }

        TravelLine rightItem = ListUtils.getItem(model.getList(), 2);
        if (rightItem != null) {
            holder.mRightImageView.setUrl(rightItem.getCover_img(), ColorRotator.nextColor());
            holder.mRightNameIv.setText(rightItem.getName());
            holder.mRightCountIv.setText(context.getString(R.string.brand_usage, rightItem.getSign_num()));
            holder.mRightPriceIv.setText(SpanUtils.format(
                    context.getString(R.string.brand_price, rightItem.getBase_price_yuan_int())));
            holder.mRightView.setTag(rightItem);
            holder.mRightView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as stale, so after setItems all pages are
        // destroyed and instantiated again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    public static class ViewHolder {
        @BindView(R.id.item_one_layout)
        View mTopView;
        @BindView(R.id.iv_one)
        AsyncImageView mTopImageView;
        @BindView(R.id.tv_one_name)
        TextView mTopNameIv;
        @BindView(R.id.tv_one_count)
        TextView mTopCountIv;
        @BindView(R.id.tv_one_price)
        TextView mTopPriceIv;

        @BindView(R.id.item_two_layout)
        View mLeftView;
        @BindView(R.id.iv_two)
        AsyncImageView mLeftImageView;
        @BindView(R.id.tv_two_name)
        TextView mLeftNameIv;
        @BindView(R.id.tv_two_count)
        TextView mLeftCountIv;
        @BindView(R.id.tv_two_price)
        TextView mLeftPriceIv;

        @BindView(R.id.item_three_layout)
        View mRightView;
        @BindView(R.id.iv_three)
        AsyncImageView mRightImageView;
        @BindView(R.id.tv_three_name)
        TextView mRightNameIv;
        @BindView(R.id.tv_three_count)
        TextView mRightCountIv;
        @BindView(R.id.tv_three_price)
        TextView mRightPriceIv;

        public ViewHolder(View itemView) {
            // Fills the fields through TravelRecommendAdapter$ViewHolder_ViewBinding, which throws
            // if the layout lacks any bound id.
            ButterKnife.bind(this, itemView);
        }
    }
}
