/*
 * Wraps an inner adapter and puts extra rows before and after its rows, while subclasses decide
 * how many there are, their view types and their views. Positions between the headers and the
 * footers are passed to the inner adapter minus the header count, and a data observer registered
 * in the constructor forwards its changes plus that offset. Holder lifecycle calls go to the inner
 * adapter only for holders of its own view types. On attach a grid layout manager gets a span
 * lookup that gives extra rows the full width.
 */
package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Adapter that shows extra rows (headers before, footers after) around the rows of an inner
 * adapter. Inner positions are shifted by the header count, and the inner adapter's change
 * notifications are passed on shifted the same way. Extra rows span the full width of grids.
 */
abstract class WrapperAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /** View types of extra rows, unique across all wrappers so wrappers can be nested. */
    private static int nextExtraType = Integer.MIN_VALUE;

    /**
     * Starts at Integer.MIN_VALUE and counts up, so the first two calls give MIN_VALUE and
     * MIN_VALUE + 1; synchronized so that concurrent callers never get the same value.
     */
    static synchronized int newExtraType() {
        return nextExtraType++;
    }

    final BaseRecyclerAdapter<BaseViewHolder> inner;

    WrapperAdapter(BaseRecyclerAdapter<BaseViewHolder> inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Inner positions are shifted by the current header count, e.g. one header and an
                // inner change at 3 reports position 4.
                notifyItemRangeChanged(start + headerCount(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headerCount(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headerCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headerCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // Moves are passed on as a full change instead of a shifted move.
                notifyDataSetChanged();
            }
        });
    }

    abstract int headerCount();

    abstract int footerCount();

    /** View type of the extra row at this adapter position. */
    abstract int extraType(int position);

    /** The view of an extra row type, or null when the type belongs to the inner adapter. */
    abstract View extraView(int viewType);

    /**
     * E.g. one header and five inner items: positions 0 and 6 onward are extra rows, 1 to 5 are
     * inner rows.
     */
    boolean isExtraPosition(int position) {
        return position < headerCount() || position >= headerCount() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerCount() + inner.getItemCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The inner adapter sees its own position, without the headers.
        return isExtraPosition(position) ? extraType(position) : inner.getItemViewType(position - headerCount());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Null means the type belongs to the inner adapter, so extra types must differ from all
        // inner view types.
        View view = extraView(viewType);
        if (view == null) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        // A view can sit in one holder only; a new holder takes it from the old one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Layout params the view already has are kept, e.g. the zero height of the refresh header.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Extra rows bind nothing here; their views are updated directly by their owners.
        if (!isExtraPosition(position)) {
            inner.onBindViewHolder(holder, position - headerCount());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!isExtraPosition(position)) {
            inner.onBindViewHolder(holder, position - headerCount(), payloads);
        }
    }

    /**
     * Decided by the holder's view type, so no adapter position is needed.
     */
    private boolean isInnerHolder(BaseViewHolder holder) {
        return extraView(holder.getItemViewType()) == null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        if (isInnerHolder(holder)) {
            // In a staggered grid an extra row spans all columns.
            inner.onViewAttachedToWindow(holder);
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (isInnerHolder(holder)) {
            inner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        if (isInnerHolder(holder)) {
            inner.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull BaseViewHolder holder) {
        // Extra holders get the default answer of the base adapter.
        return isInnerHolder(holder) ? inner.onFailedToRecycleView(holder) : super.onFailedToRecycleView(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            // The lookup that was set before is kept and asked for inner rows with their inner
            // position; e.g. with 3 spans a header takes 3 spans.
            final GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isExtraPosition(position) ? grid.getSpanCount() : innerLookup.getSpanSize(position - headerCount());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }
}
