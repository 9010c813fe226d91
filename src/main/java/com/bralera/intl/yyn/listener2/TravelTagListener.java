/*
 * Callbacks for selecting a TravelTag at a position and toggling its check state.
 */
package com.bralera.intl.yyn.listener2;

import com.bralera.intl.yyn.network.model.TravelTag;

public interface TravelTagListener {
    void onTagSelected(int position, TravelTag tag);

    void onTagChecked(TravelTag tag, boolean enable);
}
