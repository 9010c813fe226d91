// Stand-in for the Tencent map SDK (not the vendor's code): the part of the map the view shows, as a latitude/longitude box.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
