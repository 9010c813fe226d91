/*
 * Holds a travel document's type, name and number. It implements both Parcelable and Serializable,
 * so it can move through a Parcel or through Java serialization.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralera.intl.yyn.utils.StringUtils;

import java.io.Serializable;

public class TravelCard implements Parcelable, Serializable {
    /**
     * Fixed so that serialized forms stay compatible while the fields keep their names and types.
     */
    private static final long serialVersionUID = 5954310543073845506L;
    private String card_type;
    private String card_name;
    private String card_no;

    public static final Creator<TravelCard> CREATOR = new Creator<TravelCard>() {
        @Override
        public TravelCard createFromParcel(Parcel in) {
            return new TravelCard(in);
        }

        @Override
        public TravelCard[] newArray(int size) {
            return new TravelCard[size];
        }
    };

    public TravelCard() {
    }

    /**
     * Reads card_type, card_name, card_no in the same order writeToParcel writes them.
     */
    protected TravelCard(Parcel in) {
        card_type = in.readString();
        card_name = in.readString();
        card_no = in.readString();
    }

    public String getCard_name() {
        return StringUtils.nullToEmpty(card_name);
    }

    public String getCard_no() {
        return StringUtils.nullToEmpty(card_no);
    }

    public String getCard_type() {
        return StringUtils.nullToEmpty(card_type);
    }

    /**
     * Checks the raw fields, not the getters, so each must be neither null nor "". For example,
     * card_no null gives false even though getCard_no() returns the helper's output.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.card_type) && !TextUtils.isEmpty(this.card_name) && !TextUtils.isEmpty(this.card_no);
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(card_type);
        dest.writeString(card_name);
        dest.writeString(card_no);
    }
}
