/*
 * Bridges the app's LocationManager to the map's location layer. activate stores the map's
 * callback and registers this object for updates, and deactivate clears both. Between the two
 * calls, each successful TencentLocation update is copied into an android Location and passed to
 * the map.
 */
package com.bralera.intl.yyn.map;

import android.location.Location;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.bralera.intl.yyn.manager.AppSensorManager;
import com.bralera.intl.yyn.manager.LocationManager;

public class MyLocationSource implements LocationSource, TencentLocationListener {
    private LocationSource.OnLocationChangedListener listener;

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        listener = onLocationChangedListener;
        LocationManager.INSTANCE.registerCustomLocationListener(this);
    }

    @Override
    public void deactivate() {
        listener = null;
        LocationManager.INSTANCE.clearCustomLocationListener(this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Updates with a non-zero error code, or arriving after deactivate, are dropped.
        if (error == 0 && listener != null) {
            Location location = new Location(tencentLocation.getProvider());
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            // The bearing comes from the rotation sensor, not the fix; Java's % keeps the sign, so
            // 370 becomes 10 but -30 stays -30.
            location.setBearing(AppSensorManager.INSTANCE.getCurrentRotationZ() % 360);
            location.setAccuracy(0);
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
