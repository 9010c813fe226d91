/*
 * Picture model that Gson fills through the public no-argument constructor and that travels
 * between screens as a Parcelable.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One picture of a live or article: the full-size url and the thumbnail.
 */
@Keep
public class Image implements Parcelable {

    private String id;
    private String url;
    private String thumb_url;

    public Image() {
    }

    public String getId() {
        return id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only setter; id and thumb_url stay as parsed or unparcelled.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads id, url and thumb_url in the order writeToParcel writes them; a field added to one
     * must go in the same place in the other, or later values shift.
     */
    protected Image(Parcel in) {
        id = in.readString();
        url = in.readString();
        thumb_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(thumb_url);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
