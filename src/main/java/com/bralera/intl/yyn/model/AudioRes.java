/*
 * One playable variant of an Audio, identified by a key that Audio.getUrl and valideSpecial match
 * against the locale tag, the locale name and the special prefix. Audio reads key, special,
 * special_name and special_head directly rather than through the getters. A null key therefore
 * reaches those checks as null and is skipped by their TextUtils.isEmpty test.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class AudioRes implements Parcelable {
    String key;
    String res_url;
    String duration;
    boolean special;
    String special_name;
    String special_head;

    public String getDuration() {
        return duration;
    }

    /**
     * getKey and getResUrl map null through StringUtils.nullToEmpty, while getDuration returns the
     * raw field, which may be null.
     */
    public String getKey() {
        return StringUtils.nullToEmpty(key);
    }

    public String getResUrl() {
        return StringUtils.nullToEmpty(res_url);
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean isResSpecial) {
        this.special = isResSpecial;
    }

    public AudioRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the AudioRes(Parcel) constructor, with special stored as one byte,
        // nonzero meaning true.
        dest.writeString(this.key);
        dest.writeString(this.res_url);
        dest.writeString(this.duration);
        dest.writeByte(this.special ? (byte) 1 : (byte) 0);
        dest.writeString(this.special_name);
        dest.writeString(this.special_head);
    }

    protected AudioRes(Parcel in) {
        this.key = in.readString();
        this.res_url = in.readString();
        this.duration = in.readString();
        this.special = in.readByte() != 0;
        this.special_name = in.readString();
        this.special_head = in.readString();
    }

    public static final Parcelable.Creator<AudioRes> CREATOR = new Parcelable.Creator<AudioRes>() {
        @Override
        public AudioRes createFromParcel(Parcel source) {
            return new AudioRes(source);
        }

        @Override
        public AudioRes[] newArray(int size) {
            return new AudioRes[size];
        }
    };
}
