/*
 * Wraps another RecyclerView adapter and puts a list of header views before its items and a list
 * of footer views after them. Positions fall into three ranges, split by the header count and the
 * wrapped item count. Header and footer positions use the keys their views were stored under as
 * view types. All other positions have the header count subtracted before they reach the wrapped
 * adapter. An observer on the wrapped adapter re-posts its change events with the same shift, and
 * in grid and staggered-grid layouts header and footer rows take the full span.
 */
package com.bralera.intl.yyn.ui.view.recyclerView;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the middle range of positions, together with its own view types, holders and
     * binding.
     */
    private final RecyclerView.Adapter wrappedAdapter;
    /**
     * Keyed by view type. SparseArrayCompat keeps keys sorted and addHeaderView/addFooterView hand
     * out rising keys, so keyAt(i) is the type of the i-th view in the order it was added.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
        // Each change in the wrapped adapter is posted again on this adapter with its positions
        // moved down by the current header count; e.g. with two headers, an insert at wrapped
        // position 3 becomes an insert at position 5.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not translated one by one; the whole list is refreshed instead.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }
        });
    }

    private int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public int getItemCount() {
        // E.g. 2 headers, 5 wrapped items and 1 footer give 8 positions: 0-1 headers, 2-6 items, 7
        // footer.
        return getWrappedItemCount() + getHeaderCount() + getFooterCount();
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public boolean isFooterPosition(int position) {
        // The footer range starts right after the last wrapped item; with 2 headers and 5 items,
        // footers start at position 7.
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With the 2/5/1 example, position 1 gives type 100001, position 7 gives footer index
        // 7-2-5 = 0 and type 200000, and position 4 asks the wrapped adapter about its item 2.
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            int footerPosition = position - getHeaderCount() - getWrappedItemCount();
            return footerViews.keyAt(footerPosition);
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    /**
     * 让自定义的view和分页view占满整行，其他view维持原本的大小
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();

            // The layout's span lookup is replaced. Header and footer types get the full span
            // count, and all other positions are passed, minus the header count, to the lookup
            // that was installed before.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // A type counts as header or footer only if it is a key in one of the arrays;
                    // e.g. with 3 spans, a header row returns 3.
                    if (headerViews.get(type) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else if (footerViews.get(type) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else if (originalLookup != null) {
                        return originalLookup.getSpanSize(position - getHeaderCount());
                    }
                    // Without a previous lookup, each wrapped item takes a single span.
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap views that are already built, so they have nothing to
        // bind.
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The holder wraps the stored View instance itself instead of inflating a new one.
            return new HeaderViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new FooterViewHolder(footerViews.get(viewType));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * 让自定义的view和分页view占满整行，其他view维持原本的大小
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);

        // Staggered grids have no span lookup, so full span is set on the holder's layout params
        // each time it attaches.
        int position = holder.getAdapterPosition();

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ((isHeaderPosition(position) || isFooterPosition(position))
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
        }
    }

    public void addFooterView(View view) {
        // Footer types count up from 200000 and header types from 100000; e.g. the second footer
        // gets 200001. Wrapped view types must avoid these values, or onCreateViewHolder returns a
        // header or footer holder for them.
        footerViews.put(footerViews.size() + 200000, view);
    }

    public void addHeaderView(View view) {
        headerViews.put(headerViews.size() + 100000, view);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
