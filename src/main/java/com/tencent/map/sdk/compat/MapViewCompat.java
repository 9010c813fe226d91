/*
 * Map view that pins the vector compat kernel and hands out maps typed as TencentMapCompat. Every
 * constructor passes the application context to the base view, and the attribute-set constructor
 * defaults the style to 0.
 */
package com.tencent.map.sdk.compat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;

public class MapViewCompat extends MapView {

    public MapViewCompat(Context context) {
        this(context, (TencentMapOptions) null);
    }

    public MapViewCompat(Context context, TencentMapOptions mapOptions) {
        // The cast to TencentMapOptions in the one-argument constructor picks this overload over
        // the AttributeSet one when null is passed.
        super(context.getApplicationContext(), mapOptions);
    }

    public MapViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
    }

    @Override
    protected final TencentMapOptions.IMapKernel getMapKernel() {
        return MapKernelCompat.VectorCompat;
    }

    @Override
    public TencentMapCompat getMap() {
        // Throws ClassCastException if the base view returns a map that is not a TencentMapCompat.
        return (TencentMapCompat) super.getMap();
    }

    @Override
    public TencentMapCompat getMap(TencentMapOptions options) {
        return (TencentMapCompat) super.getMap(options);
    }
}
