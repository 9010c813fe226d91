package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of items: each row is inflated from getLayoutResId(viewType) and filled
 * by bindItem. setItems keeps the given list itself (no copy), so a caller that appends to that
 * list only needs to notify.
 */
public abstract class SimpleListAdapter<T> extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Row click: the item view, its item, the item's position in the list and the row's view type.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position, int viewType);
    }

    protected final RecyclerView recyclerView;
    /**
     * Never null: every setter replaces null with an empty list.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public SimpleListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected abstract int getLayoutResId(int viewType);

    protected abstract void bindItem(CommonViewHolder holder, T item, int position, int viewType);

    public List<T> getItems() {
        return items;
    }

    /**
     * The item at this position, or null when there is none.
     */
    public T getItem(int position) {
        // Out-of-range positions give null, which bindItem then receives as the item.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * A null list empties the adapter.
     */
    @SuppressWarnings("unchecked")
    public void setItems(List<? extends T> items) {
        this.items = items == null ? new ArrayList<>() : (List<T>) items;
    }

    /**
     * Replaces the items with a copy of the given list; null empties the adapter.
     */
    public void setData(List<? extends T> data) {
        this.items = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /**
     * Appends the given items; the list handed to setItems is not modified.
     */
    public void addItems(Collection<? extends T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        // Copying first also lets this work when setItems was given a fixed-size or unmodifiable
        // list.
        List<T> all = new ArrayList<>(items);
        all.addAll(more);
        items = all;
    }

    /**
     * Drops the items; the list handed to setItems is not modified.
     */
    public void clearItems() {
        items = new ArrayList<>();
    }

    public OnItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        setItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Item and position are captured at bind, so a click before the next rebind reports them
        // as bound.
        final T item = getItem(position);
        final int viewType = holder.getItemViewType();
        // Set before bindItem, so a row that sets its own click listener there overrides this one.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // Checked again at click time, so clearing the listener stops clicks on rows
                // already bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, position, viewType);
                }
            });
        }
        bindItem(holder, item, position, viewType);
    }
}
