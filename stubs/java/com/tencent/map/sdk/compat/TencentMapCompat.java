// Stand-in for the Tencent map SDK (not the vendor's code): the map type handed out for the VectorCompat kernel; it behaves as TencentMap.
package com.tencent.map.sdk.compat;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class TencentMapCompat extends TencentMap {
}
