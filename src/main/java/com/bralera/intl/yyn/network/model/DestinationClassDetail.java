/*
 * Forms the leaf of the DestinationClassEn, DestinationClassContent, DestinationClassDetail tree
 * that is passed to fragments as Parcelables. It holds seven strings: image, title, name, brief,
 * addr, addr_url and url. writeToParcel and the Parcel constructor must list them in the same
 * order, because the Parcel keeps only the values and not their names. There are no setters, so
 * values come only from JSON parsing or from a Parcel.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One destination of a class row: image, title or name, brief, the address with its link, and the
 * link of the destination itself.
 */
@Keep
public class DestinationClassDetail implements Parcelable {
    public static final Creator<DestinationClassDetail> CREATOR = new Creator<DestinationClassDetail>() {
        @Override
        public DestinationClassDetail createFromParcel(Parcel source) {
            return new DestinationClassDetail(source);
        }

        @Override
        public DestinationClassDetail[] newArray(int size) {
            return new DestinationClassDetail[size];
        }
    };

    private String image;
    private String title;
    private String name;
    private String brief;
    private String addr;
    private String addr_url;
    private String url;

    public DestinationClassDetail() {
    }

    /**
     * Seven strings are read in the same order writeToParcel writes them; adding a field means
     * inserting it at the same position on both sides, or every later field shifts.
     */
    protected DestinationClassDetail(Parcel in) {
        this.image = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.brief = in.readString();
        this.addr = in.readString();
        this.addr_url = in.readString();
        this.url = in.readString();
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddr_url() {
        return addr_url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order image, title, name, brief, addr, addr_url, url must stay the same as in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.brief);
        dest.writeString(this.addr);
        dest.writeString(this.addr_url);
        dest.writeString(this.url);
    }
}
