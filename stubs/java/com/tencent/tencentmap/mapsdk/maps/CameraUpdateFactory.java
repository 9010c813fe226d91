// Stand-in for the Tencent map SDK (not the vendor's code): builds camera moves to a position or onto a box of points.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    /**
     * Centres the camera on the box. With no map surface to measure, the padding (pixels) is not
     * used and the zoom is the largest whole level at which the box spans at most about 1000 pixels.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(current -> {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            float zoom = 19;
            // 256 pixels cover 360 degrees at zoom 0; each level doubles that.
            while (zoom > 3 && span * 256 * Math.pow(2, zoom) / 360 > 1000) {
                zoom--;
            }
            return new CameraPosition(center, zoom, current.tilt, current.bearing);
        });
    }
}
