/*
 * Receives clicks on carousel pages, with the item's real index.
 */
package com.bralera.intl.yyn.ui.view.cycleview;

import android.view.View;

public interface OnPageItemClickListener {
    void onItemClick(View view, int position);
}
