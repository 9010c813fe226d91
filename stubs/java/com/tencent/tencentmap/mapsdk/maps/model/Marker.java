// Stand-in for the Tencent map SDK (not the vendor's code): a marker kept as a plain object by the map that added it; remove() takes it off that map.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Marker {
    /** Called by remove() so the owning map drops the marker from its list. */
    public interface Owner {
        void onRemove(Object overlay);
    }

    private final Owner owner;
    private final LatLng position;
    private final int level;
    private float zIndex;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.level = options.level;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getLevel() {
        return level;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Removing twice does nothing the second time. */
    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.onRemove(this);
            }
        }
    }
}
