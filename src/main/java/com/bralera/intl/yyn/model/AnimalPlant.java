package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * One animal or plant entry of an article's list. No caller reads its fields yet, so it carries
 * none; it is Parcelable because Article parcels its list.
 */
@Keep
public class AnimalPlant implements Parcelable {

    public AnimalPlant() {
    }

    /**
     * Reads nothing, matching writeToParcel; added fields must be written and read in the same
     * order.
     */
    protected AnimalPlant(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Required by Parcelable so Article can rebuild its list.
     */
    public static final Creator<AnimalPlant> CREATOR = new Creator<AnimalPlant>() {
        @Override
        public AnimalPlant createFromParcel(Parcel source) {
            return new AnimalPlant(source);
        }

        @Override
        public AnimalPlant[] newArray(int size) {
            return new AnimalPlant[size];
        }
    };
}
