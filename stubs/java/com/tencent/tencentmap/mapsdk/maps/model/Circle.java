// Stand-in for the Tencent map SDK (not the vendor's code): a circle kept as a plain object by the map that added it; remove() takes it off that map.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Circle {
    private final Marker.Owner owner;
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private boolean removed;

    public Circle(Marker.Owner owner, CircleOptions options) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.onRemove(this);
            }
        }
    }
}
