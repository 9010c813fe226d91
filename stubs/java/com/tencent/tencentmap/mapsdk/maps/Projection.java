// Stand-in for the Tencent map SDK (not the vendor's code): converts between screen pixels and metres for the current camera, using the Web Mercator scale, and gives the box the map view shows.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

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

    /** The box around the camera target that the map view's pixels cover at the current zoom. */
    public VisibleRegion getVisibleRegion() {
        CameraPosition camera = map.getCameraPosition();
        double lat = camera.target.latitude, lng = camera.target.longitude;
        double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
        double halfWidth = map.viewWidth / 2.0 * degreesPerPixel;
        double halfHeight = map.viewHeight / 2.0 * degreesPerPixel * Math.cos(Math.toRadians(lat));
        // Bearing and tilt are ignored, so this box stays axis-aligned; the SDK's region follows a
        // rotated or tilted camera.
        return new VisibleRegion(LatLngBounds.builder().include(new LatLng(lat - halfHeight, lng - halfWidth))
                .include(new LatLng(lat + halfHeight, lng + halfWidth)).build());
    }
}
