package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

/**
 * Load-more callbacks of the list footer: onLoading when the footer scrolls into view while more
 * pages are offered, onRetry when the failed-state footer is tapped.
 */
public interface IFooterLoadingListener {
    /**
     * Not called again until the list sets a new footer state.
     */
    void onLoading();

    void onRetry();
}
