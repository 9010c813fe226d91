/*
 * Shows destinations in a RecyclerView grid, each cell with a thumbnail, a short name and a
 * formatted visitor count. setDests copies entries into the adapter's own list and refreshes.
 * onCreateViewHolder inflates cells and records the parent's context. onBindViewHolder fills a
 * cell and wires its click to the listener set through setItemClickListener.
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
import com.bralera.intl.yyn.listener2.DestSelectListener;
import com.bralera.intl.yyn.model.Dest;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;

public class DestGridAdapter extends RecyclerView.Adapter<DestGridAdapter.GridViewHolder> {

  private ArrayList<Dest> dests = new ArrayList<>();
  private Context         context;

  private DestSelectListener itemClickListener;

  @Override
  public int getItemCount() {
    return ListUtils.getSize(dests);
  }

  public void setItemClickListener(DestSelectListener itemCLickListener) {
    this.itemClickListener = itemCLickListener;
  }

  @Override
  public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The context is taken from the parent here because no constructor sets it, and
    // onBindViewHolder needs it for string formatting. RecyclerView always creates a holder before
    // binding it.
    context = parent.getContext();
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_dest_grid, parent, false);
    return new GridViewHolder(itemView);
  }

  public void setDests(ArrayList<Dest> dests) {
    // A null list just clears the adapter, so the grid shows nothing after the refresh.
    if (dests != null) {
      this.dests.clear();
      this.dests.addAll(dests);
    } else {
      this.dests.clear();
    }
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(final GridViewHolder holder, int position) {
    Dest dest = ListUtils.getItem(dests, position);
    // A missing entry returns early without touching the cell.
    if (dest == null) {
      return;
    }
    holder.mImageView.setUrl(dest.getThumbUrl(), 0);

    holder.mNameIv.setText(dest.getAbbr());
    holder.mVisitIv.setText(context.getString(R.string.people_visit, dest.getPeopleNum()));

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (itemClickListener != null) {
          // The position is read at click time, so it follows moves made after binding. A null
          // listener only skips the callback; the click is still tracked.
          itemClickListener.onDestSelected(holder.getAdapterPosition(), dest);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  public static class GridViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_dest_grid) AsyncImageView mImageView;
    @BindView(R.id.tv_dest_grid_name) TextView   mNameIv;
    @BindView(R.id.tv_visit) TextView  mVisitIv;

    public GridViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
