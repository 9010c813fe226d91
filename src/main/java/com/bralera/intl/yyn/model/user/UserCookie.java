/*
 * Holds one key/value cookie pair from a login response. Its toString produces the "key=value; "
 * piece that TravelUser.getCookie joins into one string. It is Parcelable, with value written
 * before key.
 */
package com.bralera.intl.yyn.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralera.intl.yyn.utils.StringUtils;

/**
 * 用户登录后Json返回的cookie
 */
public class UserCookie implements Parcelable {

    private String value;
    private String key;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // An empty key gives "", so TravelUser.getCookie skips that entry. Otherwise key "sid" and
        // value "abc" give "sid=abc; ", and a null value prints as "sid=null; ".
        String result = "";
        if (!StringUtils.isEmpty(key)) {
            result = key + "=" + value + "; ";
        }
        return result;
    }

    public UserCookie() {
    }

    /**
     * Reads value and then key, matching writeToParcel. This is the reverse of the field
     * declaration order.
     */
    protected UserCookie(Parcel in) {
        this.value = in.readString();
        this.key = in.readString();
    }

    public static final Creator<UserCookie> CREATOR = new Creator<UserCookie>() {
        @Override
        public UserCookie createFromParcel(Parcel source) {
            return new UserCookie(source);
        }

        @Override
        public UserCookie[] newArray(int size) {
            return new UserCookie[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.key);
    }
}
