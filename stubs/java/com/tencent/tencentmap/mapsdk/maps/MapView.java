// Stand-in for the Tencent map SDK (not the vendor's code): the map view, a plain FrameLayout that hands out one TencentMap built for its kernel.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMapOptions mapOptions;
    private TencentMap map;

    public MapView(Context context) {
        this(context, (TencentMapOptions) null);
    }

    public MapView(Context context, TencentMapOptions mapOptions) {
        super(context);
        this.mapOptions = mapOptions;
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mapOptions = null;
    }

    /** The kernel from the options, or null for the default one. */
    protected TencentMapOptions.IMapKernel getMapKernel() {
        return mapOptions != null ? mapOptions.getMapKernel() : null;
    }

    public TencentMap getMap() {
        if (map == null) {
            map = MapKernels.newMap(getMapKernel());
        }
        return map;
    }

    /** The options only matter for the first call, when the map is built. */
    public TencentMap getMap(TencentMapOptions options) {
        if (map == null) {
            map = MapKernels.newMap(options != null && options.getMapKernel() != null ? options.getMapKernel() : getMapKernel());
        }
        return map;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getMap().viewWidth = w;
        getMap().viewHeight = h;
    }
}
