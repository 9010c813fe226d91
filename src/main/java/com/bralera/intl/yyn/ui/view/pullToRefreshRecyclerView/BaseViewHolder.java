package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.view.View;

/**
 * The holder type of every adapter in this package, header and footer rows included.
 */
public class BaseViewHolder extends CommonViewHolder {

    /**
     * Adapters in this package create and cast to this type.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
