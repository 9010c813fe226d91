/*
 * Map render layer that is built on the application context and reports the vector compat kernel
 * as its map kernel.
 */
package com.tencent.map.sdk.compat;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.MapRenderLayer;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;

public class MapRenderLayerCompat extends MapRenderLayer {

    public MapRenderLayerCompat(Context context) {
        this(context, null);
    }

    public MapRenderLayerCompat(Context context, TencentMapOptions mapOptions) {
        // Passing the application context stops the layer from holding on to an activity context.
        super(context.getApplicationContext(), mapOptions);
    }

    /**
     * Final, so subclasses cannot replace the compat kernel.
     */
    @Override
    protected final TencentMapOptions.IMapKernel getMapKernel() {
        return MapKernelCompat.VectorCompat;
    }
}
