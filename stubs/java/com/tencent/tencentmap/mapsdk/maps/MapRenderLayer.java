// Stand-in for the Tencent map SDK (not the vendor's code): an off-screen map (no view) that hands out one TencentMap built for its kernel.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public class MapRenderLayer {
    private final Context context;
    private final TencentMapOptions mapOptions;
    private TencentMap map;

    public MapRenderLayer(Context context, TencentMapOptions mapOptions) {
        this.context = context;
        this.mapOptions = mapOptions;
    }

    protected TencentMapOptions.IMapKernel getMapKernel() {
        return mapOptions != null ? mapOptions.getMapKernel() : null;
    }

    public TencentMap getMap() {
        if (map == null) {
            map = MapKernels.newMap(getMapKernel());
        }
        return map;
    }
}
