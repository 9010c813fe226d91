/*
 * Map fragment that forces the vector compat kernel on the view it creates and returns its map as
 * TencentMapCompat. newInstance builds the fragment and runs initMap with the given context.
 * getMap then reads the map from the inherited mapV field and caches it.
 */
package com.tencent.map.sdk.compat;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;

public class SupportMapFragmentCompat extends SupportMapFragment {
    private TencentMapCompat mMap;

    public static SupportMapFragmentCompat newInstance(Context context) {
        SupportMapFragmentCompat fragment = new SupportMapFragmentCompat();
        fragment.initMap(context);
        return fragment;
    }

    /**
     * 创建对应的MapV模型
     *
     * @param context Context
     * @return MapV实例
     */
    @Override
    protected final MapView onCreateMapView(Context context, TencentMapOptions mapOptions) {
        // With null options, a default TencentMapOptions is created so the kernel can still be set
        // on it.
        if (mapOptions == null) {
            mapOptions = new TencentMapOptions();
        }
        // Overwrites any kernel the caller put in the options.
        mapOptions.setMapKernel(MapKernelCompat.VectorCompat);
        return super.onCreateMapView(context, mapOptions);
    }

    @Override
    public final TencentMapCompat getMap() {
        // Only a non-null result is kept, so a null map is looked up again on the next call.
        if (mMap == null) {
            mMap = (TencentMapCompat) mapV.getMap();
        }
        return mMap;
    }
}
