/*
 * Binds Dest items into city destination tiles of a RecyclerView list, setting each tile's city
 * name text and thumbnail url. A null item leaves the tile as it was.
 */
package com.bralera.intl.yyn.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Dest;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;

public class DestAdapter extends SimpleListAdapter<Dest> {
    public DestAdapter(RecyclerView listView) {
        super(listView);
    }

    @Override
    protected void bindItem(CommonViewHolder holder, Dest item, int position, int id) {
        if (item != null) {
            TextView textView = holder.getViewAs(R.id.tvCityDestTitle, TextView.class);
            textView.setText(item.getCityName());

            AsyncImageView abivCityDest = holder.getViewAs(R.id.abivCityDest, AsyncImageView.class);
            abivCityDest.setUrl(item.getThumbUrl());
        }
    }

    /**
     * Every row uses the same city tile layout, whatever view type is passed.
     */
    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.layout_city_dest_thumb;
    }
}
