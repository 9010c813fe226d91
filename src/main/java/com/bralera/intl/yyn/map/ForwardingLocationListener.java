/*
 * Extends MyLocationSource so the map receives each update first. It then hands every update,
 * failed ones included, to an optional extra TencentLocationListener, and a null listener is
 * skipped.
 */
package com.bralera.intl.yyn.map;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

public class ForwardingLocationListener extends MyLocationSource {
    private TencentLocationListener listener2;

    public ForwardingLocationListener(TencentLocationListener listener) {
        listener2 = listener;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        super.onLocationChanged(location, error, reason);
        if(listener2 != null) {
            listener2.onLocationChanged(location, error, reason);
        }
    }
}
