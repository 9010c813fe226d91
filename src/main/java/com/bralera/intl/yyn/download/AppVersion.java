/*
 * Holds one update release offered to the app (display name, description, numeric version code and
 * download URL) and passes it between components as a Parcelable. isLegal decides whether the
 * release can be downloaded, and the string getters return an empty string in place of null.
 */
package com.bralera.intl.yyn.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralera.intl.yyn.utils.StringUtils;

public class AppVersion implements Parcelable {
    private String name;
    private String desc;
    private int code;
    private String url;
    /**
     * Rebuilds instances through the private Parcel constructor, so that constructor's read order
     * is tied to writeToParcel.
     */
    public static final Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel in) {
            return new AppVersion(in);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return StringUtils.nullToEmpty(desc);
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public String getUrl() {
        return StringUtils.nullToEmpty(url);
    }

    /**
     * Requires a non-empty name, a URL whose trimmed form begins with "http" (so an https URL also
     * passes) and a positive code. A null url is caught by isEmpty before trim is reached.
     */
    public boolean isLegal() {
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(url)
                && url.trim().startsWith("http")
                && code > 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(code);
        dest.writeString(url);
    }

    public AppVersion(String name, String desc, int code, String url) {
        this.name = name;
        this.desc = desc;
        this.code = code;
        this.url = url;
    }

    private AppVersion(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        this.code = in.readInt();
        this.url = in.readString();
    }
}
