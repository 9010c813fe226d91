// Stand-in for the Tencent map SDK (not the vendor's code): an icon handle; it only remembers where the icon came from, since nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/** Icon for a marker or the location dot: a drawable resource id or a bitmap drawn from a view. */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id, or 0 for an icon made from a view. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap drawn from a view, or null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
