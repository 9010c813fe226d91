// Stand-in for the Tencent location SDK (not the vendor's code): a location fix as the app reads it; filled by TencentLocationManager from Android's own last known location.
package com.tencent.map.geolocation;

/**
 * One location fix. Only the members the app calls are here. Address fields are "" because this
 * stand-in does no reverse geocoding; {@link #getProvider()} is the Android provider of the fix.
 */
public interface TencentLocation {
    /** Error code passed to listeners for a valid fix; any other code means no fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getCityCode();

    String getCity();

    String getProvince();

    String getDistrict();

    String getStreet();

    String getProvider();
}
