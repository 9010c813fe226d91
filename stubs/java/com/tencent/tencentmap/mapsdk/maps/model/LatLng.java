// Stand-in for the Tencent map SDK (not the vendor's code): a plain latitude/longitude value; the app builds it and uses its toString() as a marker key.
package com.tencent.tencentmap.mapsdk.maps.model;

/** Immutable coordinate pair; toString() depends only on the two values, so equal points give equal keys. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + "," + longitude + ")";
    }
}
