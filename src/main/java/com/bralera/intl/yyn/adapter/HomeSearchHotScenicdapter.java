/*
 * Lists hot scenic spots as image-plus-title cells and forwards image clicks to a single listener
 * set through setOnItemClickListener. setItems swaps the list and redraws all cells. On each
 * click, the cell's model is stored as the view's tag just before the listener runs, so the
 * listener reads the clicked item from v.getTag().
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
import com.bralera.intl.yyn.model.HomeHotSearchHotScenic;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.List;

public class HomeSearchHotScenicdapter extends RecyclerView.Adapter<HomeSearchHotScenicdapter.ViewHolder> {

    private List<HomeHotSearchHotScenic> items;
    /**
     * Optional; while it is null, clicks are only tracked and nothing else happens.
     */
    private View.OnClickListener clickListener;
    private Context context;

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    public void setItems(List<HomeHotSearchHotScenic> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public HomeSearchHotScenicdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(2131493057, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeSearchHotScenicdapter.ViewHolder viewHolder, int i) {
        HomeHotSearchHotScenic model = ListUtils.getItem(items, i);
        // A position without a model keeps the holder's old title, image and click handler.
        if (model == null) {
            return;
        }
        viewHolder.mHotScenicTitle.setText(model.getTitle());
        viewHolder.mHotScenicIv.setUrl(model.getPic());
        // Only the image is clickable, not the whole cell. The handler is replaced on each bind
        // that has a model, so it captures that position's model.
        viewHolder.mHotScenicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (clickListener != null) {
                    // The tag is set at click time, so the listener sees the model bound most
                    // recently, even after the holder has been recycled.
                    v.setTag(model);
                    clickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131297146)
        AsyncImageView mHotScenicIv;
        @BindView(2131297147)
        TextView mHotScenicTitle;

        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
