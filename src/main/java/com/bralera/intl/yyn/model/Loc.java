/*
 * Keeps a latitude and longitude pair and moves it through a Parcel as two doubles, lat first and
 * then lng. The Parcel constructor must read them in that same order. Fields never set stay at
 * 0.0, so a position that is unknown looks the same as the point 0,0.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A map position (latitude and longitude in degrees) of an audio point or a scenic area.
 */
@Keep
public class Loc implements Parcelable {

    private double lat;
    private double lng;

    public Loc() {
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    protected Loc(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public static final Creator<Loc> CREATOR = new Creator<Loc>() {
        @Override
        public Loc createFromParcel(Parcel source) {
            return new Loc(source);
        }

        @Override
        public Loc[] newArray(int size) {
            return new Loc[size];
        }
    };
}
