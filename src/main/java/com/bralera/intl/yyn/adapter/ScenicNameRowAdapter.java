package com.bralera.intl.yyn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a scenic-place list: a row shows the picture and the name; a tap opens the scenic detail page.
 */
public abstract class ScenicNameRowAdapter<T> extends RecyclerView.Adapter<ScenicNameRowAdapter.ViewHolder> {

    /**
     * Owned by the adapter. Subclasses change it only through replaceItems.
     */
    private final List<T> items = new ArrayList<>();

    /**
     * Copies the list, so later changes to the caller's list are not shown until the next call.
     * Does not notify; a null list empties the adapter.
     */
    protected void replaceItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    protected abstract String getImage(T item);

    protected abstract String getName(T item);

    protected abstract String getId(T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenic_name_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is captured when the row is bound, so a click opens the row as it was last
        // bound.
        final T item = items.get(position);
        holder.image.setUrl(getImage(item));
        holder.name.setText(getName(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every subclass row opens the scenic detail page with getId, museums included.
                ScenicDetailActivity.startIntent(v.getContext(), getId(item));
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
