// Stand-in for the Tencent map SDK (not the vendor's code): options a map view is created with; here only the kernel (rendering engine) choice.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    /** Marker type for a rendering engine choice. */
    public interface IMapKernel {
    }

    private IMapKernel mapKernel;

    public TencentMapOptions setMapKernel(IMapKernel mapKernel) {
        this.mapKernel = mapKernel;
        return this;
    }

    public IMapKernel getMapKernel() {
        return mapKernel;
    }
}
