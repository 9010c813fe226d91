/*
 * Binds a list of ArticleEntityV3 items to banner cards in a RecyclerView. onCreateViewHolder
 * sizes each card from the parent's width. onBindViewHolder loads the item's image and wires a
 * click that routes to the item's URL through DeepLinkRouter and then reports the click to the
 * analytics SDK.
 */
package com.bralera.intl.yyn.home.viewproviders.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.network.model.ArticleEntityV3;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    /**
     * The caller's list is kept by reference, not copied; the constructor replaces this initial
     * empty list.
     */
    private List<ArticleEntityV3> items = new ArrayList<>();

    public BannerAdapter(List<ArticleEntityV3> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, int position) {
        // Stops RecyclerView from putting this holder back in its pool for reuse at another
        // position.
        holder.setIsRecyclable(false);
        final ArticleEntityV3 bannerItem = items.get(position);
        holder.imageView.setUrl(bannerItem.getImage());

        // The lambda captures the item bound at this moment, so a click routes to that item's URL.
        holder.imageView.setOnClickListener(view -> {
            DeepLinkRouter.route(view.getContext(), bannerItem.getUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rv_item_banner, parent, false);
        // The cast holds because the layout is inflated with the parent passed in, which gives it
        // RecyclerView layout params.
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Depends on the parent already being laid out, since getWidth() is 0 before layout.
        // Example: a 1080 px parent with 48 dp converting to 144 px gives a width of 936 px and a
        // height of (int)(936 / 1.77717391) = 526 px, with the cast dropping the fraction.
        layoutParams.width = parent.getWidth() - DimensionUtil.dpToPx(itemView.getContext(), 48f);
        layoutParams.height = (int) (layoutParams.width / 1.77717391);
        itemView.setLayoutParams(layoutParams);
        return new BannerViewHolder(itemView);
    }

    /**
     * Non-static inner class; the casts assume the layout holds an AsyncImageView at R.id.image
     * and TextViews at R.id.title and R.id.subtitle.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public final AsyncImageView imageView;
        public final TextView titleView;
        public final TextView subtitleView;

        public BannerViewHolder(View itemView) {
            super(itemView);

            imageView = (AsyncImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        }
    }
}
