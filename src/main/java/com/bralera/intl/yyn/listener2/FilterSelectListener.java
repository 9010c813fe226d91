/*
 * Callback receiving a selected FilterItem with two indexes, position2 and position.
 */
package com.bralera.intl.yyn.listener2;

import com.bralera.intl.yyn.network.model.FilterItem;

public interface FilterSelectListener {
    void onFilterSelected(int position2, int position, FilterItem filter);
}
