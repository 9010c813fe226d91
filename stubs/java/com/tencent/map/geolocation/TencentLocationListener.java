// Stand-in for the Tencent location SDK (not the vendor's code): the callback interface the app implements to receive fixes from TencentLocationManager.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /**
     * Called with a fix and {@link TencentLocation#ERROR_OK}, or with a null location, a non-zero
     * error code and a reason when there is no fix.
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** Provider status callback; this stand-in never calls it. */
    void onStatusUpdate(String name, int status, String desc);
}
