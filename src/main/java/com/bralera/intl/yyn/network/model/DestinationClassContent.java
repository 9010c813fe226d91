/*
 * Forms the middle level of a Parcelable tree: DestinationClassEn holds these rows, and each row
 * holds DestinationClassDetail items. writeToParcel writes the title and then the typed list, and
 * the Parcel constructor reads them back in that order. The list is rebuilt through
 * DestinationClassDetail.CREATOR, so each detail's own field order must also stay consistent.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * One row of a destination class: a category title and its destinations.
 */
@Keep
public class DestinationClassContent implements Parcelable {
    public static final Creator<DestinationClassContent> CREATOR = new Creator<DestinationClassContent>() {
        @Override
        public DestinationClassContent createFromParcel(Parcel source) {
            return new DestinationClassContent(source);
        }

        @Override
        public DestinationClassContent[] newArray(int size) {
            return new DestinationClassContent[size];
        }
    };

    private String title;
    private ArrayList<DestinationClassDetail> list;

    public DestinationClassContent() {
    }

    /**
     * createTypedArrayList returns null when writeTypedList was given a null list, so a row parsed
     * without a list still has a null list after unparcelling.
     */
    protected DestinationClassContent(Parcel in) {
        this.title = in.readString();
        this.list = in.createTypedArrayList(DestinationClassDetail.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<DestinationClassDetail> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedList writes each detail through its own writeToParcel, so the whole nested
        // tree is flattened here.
        dest.writeTypedList(this.list);
    }
}
