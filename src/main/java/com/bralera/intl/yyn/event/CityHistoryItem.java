/*
 * Final class whose constructor takes a CommonCity and an int index.
 */
package com.bralera.intl.yyn.event;

import com.bralera.intl.yyn.network.model.CommonCity;

public final class CityHistoryItem {
    public CityHistoryItem(final CommonCity city, final int index) {
    }
}
