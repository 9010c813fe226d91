package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

/**
 * The device location handed to H5 pages (JS bridge locationInfo), as text; empty when unknown.
 */
@Keep
public class LocationInfo {

    /**
     * Both coordinates are text rather than doubles, so an unknown position can stay empty instead
     * of reading as 0,0.
     */
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
