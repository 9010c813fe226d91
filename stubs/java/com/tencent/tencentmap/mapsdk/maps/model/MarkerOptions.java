// Stand-in for the Tencent map SDK (not the vendor's code): the settings a marker is created from by TencentMap.addMarker.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class MarkerOptions {
    final LatLng position;
    int level;
    float zIndex;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    /** Drawing layer of the marker; higher levels are drawn above lower ones. */
    public MarkerOptions level(int level) {
        this.level = level;
        return this;
    }

    /** Order within a level; higher values are drawn above lower ones. */
    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
