package com.bralera.intl.yyn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.MuseumBean;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The museums of the museum list screen. A row shows the picture and the name; a tap opens the scenic detail page.
 */
public class MuseumListAdapter extends RecyclerView.Adapter<MuseumListAdapter.ViewHolder> {

    private final List<MuseumBean> items = new ArrayList<>();

    /**
     * Copies the list, so later changes to the caller's list are not shown until the next call.
     * Does not notify; a null list empties the adapter.
     */
    public void updateData(List<MuseumBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenic_name_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MuseumBean item = items.get(position);
        holder.image.setUrl(item.getImage());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScenicDetailActivity.startIntent(v.getContext(), item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AsyncImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_scenic_name_row_img);
            name = itemView.findViewById(R.id.item_scenic_name_row_name);
        }
    }
}
