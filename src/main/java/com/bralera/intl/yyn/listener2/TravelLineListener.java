/*
 * Callback that passes the selected TravelLine to its implementer.
 */
package com.bralera.intl.yyn.listener2;

import com.bralera.intl.yyn.network.model.TravelLine;

public interface TravelLineListener {
    void onLineSelected(TravelLine travelLine);
}
