// Stand-in for the Tencent map SDK (not the vendor's code): the rendering-engine choices the app's compat views pin; VectorCompat makes maps of type TencentMapCompat.
package com.tencent.map.sdk.compat;

import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;

public enum MapKernelCompat implements TencentMapOptions.IMapKernel {
    VectorCompat
}
