// Stand-in for the Tencent map SDK (not the vendor's code): where the map camera looks: target point, zoom level, tilt and bearing in degrees.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "CameraPosition(" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + ")";
    }
}
