// Stand-in for the Tencent map SDK (not the vendor's code): how the user's own location is shown (dot icon, accuracy circle colours, follow mode).
package com.tencent.tencentmap.mapsdk.maps.model;

public final class MyLocationStyle {
    private int fillColor;
    private int strokeWidth;
    private BitmapDescriptor icon;
    private int myLocationType;

    /** Fill colour of the accuracy circle. */
    public MyLocationStyle fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /** Outline width of the accuracy circle; 0 draws no outline. */
    public MyLocationStyle strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** How the camera follows the location dot (a mode number). */
    public MyLocationStyle myLocationType(int myLocationType) {
        this.myLocationType = myLocationType;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
