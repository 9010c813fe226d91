/*
 * Callback that PullRefreshRecyclerView calls, on a footer click or an idle scroll at the end, to
 * ask for more items.
 */
package com.bralera.intl.yyn.ui.view.recyclerView;

public interface LoadMoreListener {
    void onLoadMore();
}
