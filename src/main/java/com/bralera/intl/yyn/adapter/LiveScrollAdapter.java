/*
 * Shows a row of media cells, each an image with an optional play icon and date, and reports
 * clicks to one listener. The adapter position is stored as a keyed tag on the clicked view before
 * the listener runs. setItems copies the given entries into the adapter's own list and redraws all
 * cells. The ScrollItemData constructor used decides the cell's form: a url alone gives a plain
 * image, and a url plus a date gives a playable item.
 */
package com.bralera.intl.yyn.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveScrollAdapter extends RecyclerView.Adapter<LiveScrollAdapter.ViewHolder> {
    /**
     * Owned by the adapter: created once in the constructor and refilled in place by setItems.
     */
    private List<ScrollItemData> items;
    private View.OnClickListener itemClickListener;

    public LiveScrollAdapter() {
        items = new ArrayList<>();
    }

    public void setItems(List<ScrollItemData> items) {
        this.items.clear();
        // A null or empty argument just leaves the cells cleared.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493152, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScrollItemData item = ListUtils.getItem(items, position);
        if (item == null) {
            return;
        }

        holder.mImage.setUrl(item.url);
        holder.mPlayIcon.setVisibility(item.showPlayIcon ? View.VISIBLE : View.GONE);
        holder.mDate.setText(item.date);
        // The date shows only on playable items with a non-empty date. For example,
        // ScrollItemData(url, "") hides it, and ScrollItemData(url) hides it too because
        // showPlayIcon is false.
        holder.mDate.setVisibility(!item.showPlayIcon || TextUtils.isEmpty(item.date)? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // reflects moves since the bind. The listener reads it back with getTag using
                    // the same key.
                    v.setTag(2131755341, holder.getAdapterPosition());
                    itemClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131297401)
        AsyncImageView mImage;
        @BindView(2131297402)
        View mPlayIcon;

        @BindView(2131297400)
        TextView mDate;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ScrollItemData {
        public String url;
        public String date;
        /**
         * Package-private and set only by the constructors: false for the url-only form, true for
         * the url-and-date form.
         */
        boolean showPlayIcon;

        public ScrollItemData(String url) {
            this.url = url;
            this.showPlayIcon = false;
        }

        public ScrollItemData(String url, String date) {
            this.showPlayIcon = true;
            this.url = url;
            this.date = date;
        }
    }
}
