// Stand-in for the Tencent map SDK (not the vendor's code): the on-map controls and gesture switches; only remembered, since there is no map surface.
package com.tencent.tencentmap.mapsdk.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean allGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
