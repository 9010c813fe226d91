package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

/**
 * Called when the refresh header of a PullToRefreshRecyclerView is pulled far enough and released.
 */
public interface OnHeaderRefreshListener {
    /**
     * The header stays in its refreshing state until finishRefresh.
     */
    void onRefresh();
}
