// Stand-in for the Tencent map SDK (not the vendor's code): picks the map class for a kernel: the VectorCompat kernel gives the TencentMapCompat the compat views cast to.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.map.sdk.compat.MapKernelCompat;
import com.tencent.map.sdk.compat.TencentMapCompat;

final class MapKernels {
    private MapKernels() {
    }

    static TencentMap newMap(TencentMapOptions.IMapKernel kernel) {
        return kernel == MapKernelCompat.VectorCompat ? new TencentMapCompat() : new TencentMap();
    }
}
