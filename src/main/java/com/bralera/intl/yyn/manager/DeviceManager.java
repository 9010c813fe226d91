package com.bralera.intl.yyn.manager;

import android.app.Application;
import android.provider.Settings;

/**
 * Device information: the device id (Android id), sent with every request, and the last location
 * the location manager reported. Requests take their location from LocationManager and the
 * stored last coordinates, not from here.
 */
public enum DeviceManager {
    INSTANCE;

    private String deviceId = "";
    private double latitude;
    private double longitude;

    public void init(Application application) {
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
    }

    public void updateLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
