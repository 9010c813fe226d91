/*
 * Forms the top level of the destination class tree: a tab title and its rows of
 * DestinationClassContent, which in turn hold DestinationClassDetail items. writeToParcel writes
 * the title and then the typed content list, and the Parcel constructor reads them back in that
 * order through DestinationClassContent.CREATOR. Parcelling one instance therefore carries the
 * whole nested tree into the fragment's arguments.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * One destination class (a tab of the destination home): its title and its rows. Handed to
 * DestinationClassFragment as the "class_data" parcelable.
 */
@Keep
public class DestinationClassEn implements Parcelable {
    public static final Creator<DestinationClassEn> CREATOR = new Creator<DestinationClassEn>() {
        @Override
        public DestinationClassEn createFromParcel(Parcel source) {
            return new DestinationClassEn(source);
        }

        @Override
        public DestinationClassEn[] newArray(int size) {
            return new DestinationClassEn[size];
        }
    };

    private String title;
    private ArrayList<DestinationClassContent> content;

    public DestinationClassEn() {
    }

    protected DestinationClassEn(Parcel in) {
        this.title = in.readString();
        // A null content list is written by writeTypedList as a null marker and comes back as null
        // here, so readers must still check for null.
        this.content = in.createTypedArrayList(DestinationClassContent.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<DestinationClassContent> getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.content);
    }
}
