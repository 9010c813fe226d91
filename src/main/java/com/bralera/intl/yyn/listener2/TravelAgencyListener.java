/*
 * Callbacks for closing, and for choosing a TravelAgency.
 */
package com.bralera.intl.yyn.listener2;

import com.bralera.intl.yyn.network.model.TravelAgency;

public interface TravelAgencyListener {
    void onClose();

    void onAgencySelected(TravelAgency travelAgency);
}
