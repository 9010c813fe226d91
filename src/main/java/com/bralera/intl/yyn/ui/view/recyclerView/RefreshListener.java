/*
 * Callback that PullRefreshRecyclerView calls when a released pull is judged ready by the header.
 */
package com.bralera.intl.yyn.ui.view.recyclerView;

public interface RefreshListener {
    void onRefresh();
}
