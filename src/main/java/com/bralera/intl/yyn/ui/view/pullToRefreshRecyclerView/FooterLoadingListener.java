package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

/**
 * The footer callbacks under the name most screens implement.
 */
public interface FooterLoadingListener extends IFooterLoadingListener {
}
