/*
 * Callbacks for an item action id, and for an item's selection or check state with its position
 * and view.
 */
package com.bralera.intl.yyn.listener2;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(int operationId);

    void onItemSelect(int position, boolean status, View holder);

    void onItemCheck(boolean isCheck, int position, View holder);
}
