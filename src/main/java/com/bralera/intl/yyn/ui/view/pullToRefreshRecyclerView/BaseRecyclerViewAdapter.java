package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SimpleListAdapter whose rows are bound through onBindViewHolderImp, which also gets the list's
 * current scroll state (RecyclerView.SCROLL_STATE_*), and whose view types come from
 * getItemViewTypeImp.
 */
public abstract class BaseRecyclerViewAdapter<T> extends SimpleListAdapter<T> {

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    protected abstract void onBindViewHolderImp(BaseViewHolder holder, T data, int position, int scrollState);

    protected int getItemViewTypeImp(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewTypeImp(position);
    }

    @Override
    protected final void bindItem(CommonViewHolder holder, T item, int position, int viewType) {
        // The cast holds because SimpleListAdapter creates only BaseViewHolder rows. The scroll
        // state is read again at every bind, never cached.
        onBindViewHolderImp((BaseViewHolder) holder, item, position, recyclerView.getScrollState());
    }
}
