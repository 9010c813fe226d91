package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the list adapters that HeaderAdapterWrapper and PullToRefreshAdapter can wrap.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
