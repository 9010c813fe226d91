// Stand-in for the Tencent map SDK (not the vendor's code): the source of the user's location for the map's location layer; the map activates it while the layer is on.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
