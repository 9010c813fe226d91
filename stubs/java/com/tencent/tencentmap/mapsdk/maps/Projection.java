// Stand-in for the Tencent map SDK (not the vendor's code): converts between screen pixels and metres for the current camera, using the Web Mercator scale.
package com.tencent.tencentmap.mapsdk.maps;

public final class Projection {
    /** Equator length in metres. */
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    /** Metres covered by one pixel at the given latitude and the current zoom (256-pixel tiles). */
    public double metersPerPixel(double latitude) {
        float zoom = map.getCameraPosition().zoom;
        return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / (256 * Math.pow(2, zoom));
    }
}
