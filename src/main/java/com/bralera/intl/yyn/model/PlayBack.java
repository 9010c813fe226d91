/*
 * Describes one recorded live video and passes it between components as a Parcelable.
 * writeToParcel writes id, cover_url and date in that order, and the Parcel constructor that
 * CREATOR calls reads them back in the same order. There are no setters, so the values come only
 * from deserialization or a Parcel.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One playback video of a live: its id (opened as a small video), cover and date.
 */
@Keep
public class PlayBack implements Parcelable {

    private String id;
    private String cover_url;
    private String date;

    public PlayBack() {
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    /**
     * The order id, cover_url, date must mirror writeToParcel; all three are strings, so a
     * mismatch would not fail and would just swap the values.
     */
    protected PlayBack(Parcel in) {
        id = in.readString();
        cover_url = in.readString();
        date = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cover_url);
        dest.writeString(date);
    }

    public static final Creator<PlayBack> CREATOR = new Creator<PlayBack>() {
        @Override
        public PlayBack createFromParcel(Parcel source) {
            return new PlayBack(source);
        }

        @Override
        public PlayBack[] newArray(int size) {
            return new PlayBack[size];
        }
    };
}
