/*
 * Texture-backed map view that reports the vector compat kernel as its map kernel. Every
 * constructor hands the application context to the base view. The one-argument constructor passes
 * null options, and the attribute-set constructor defaults the style to 0.
 */
package com.tencent.map.sdk.compat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;

public class TextureMapViewCompat extends TextureMapView {

    public TextureMapViewCompat(Context context) {
        this(context, (TencentMapOptions) null);
    }

    public TextureMapViewCompat(Context context, TencentMapOptions mapOptions) {
        super(context.getApplicationContext(), mapOptions);
    }

    public TextureMapViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
    }

    /**
     * Final, so subclasses cannot select a different kernel for this view.
     */
    @Override
    protected final TencentMapOptions.IMapKernel getMapKernel() {
        return MapKernelCompat.VectorCompat;
    }
}
