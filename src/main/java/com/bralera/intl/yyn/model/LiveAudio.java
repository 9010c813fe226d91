/*
 * Holds one audio commentary entry and carries it between Android components as a Parcelable.
 * writeToParcel writes name, res_url and duration in that order, and CREATOR rebuilds the object
 * through the Parcel constructor, which reads them back in the same order. isValid looks only at
 * res_url, so an entry with a name and duration but an empty or null URL counts as unplayable.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * The audio commentary of a live.
 */
@Keep
public class LiveAudio implements Parcelable {

    private String name;
    private String res_url;
    private String duration;

    public LiveAudio() {
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getRes_url() {
        return res_url;
    }

    /**
     * True when there is an audio resource to play.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(res_url);
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering one side
     * without the other would silently swap name, URL and duration.
     */
    protected LiveAudio(Parcel in) {
        name = in.readString();
        res_url = in.readString();
        duration = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(res_url);
        dest.writeString(duration);
    }

    public static final Creator<LiveAudio> CREATOR = new Creator<LiveAudio>() {
        @Override
        public LiveAudio createFromParcel(Parcel source) {
            return new LiveAudio(source);
        }

        @Override
        public LiveAudio[] newArray(int size) {
            return new LiveAudio[size];
        }
    };
}
