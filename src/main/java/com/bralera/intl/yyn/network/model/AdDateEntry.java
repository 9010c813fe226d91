/*
 * Parcelable holder for the strings of one advert entry (type, category, title, image URL, link,
 * host). Getters pass each field through StringUtils.nullToEmpty instead of returning it raw.
 * Parcel reads and writes must use one fixed field order.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralera.intl.yyn.utils.StringUtils;

/**
 * 广告内容实体
 *
 */
public class AdDateEntry implements Parcelable {

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<AdDateEntry> CREATOR = new Creator<AdDateEntry>() {
        @Override
        public AdDateEntry createFromParcel(Parcel source) {
            return new AdDateEntry(source);
        }

        @Override
        public AdDateEntry[] newArray(int size) {
            return new AdDateEntry[size];
        }
    };

    private String type;
    private String category;
    private String title;
    private String imgUrl;
    private String link;

    private String host;

    public AdDateEntry() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them: type, category, title,
     * imgUrl, link, host. If the two orders ever differ, values land in the wrong fields.
     */
    protected AdDateEntry(Parcel in) {
        this.type = in.readString();
        this.category = in.readString();
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.link = in.readString();
        this.host = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeString(this.link);
        dest.writeString(this.host);
    }

    /**
     * Returns the nullToEmpty result rather than the raw field; every getter below does the same.
     */
    public String getCategory() {
        return StringUtils.nullToEmpty(category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHost() {
        return StringUtils.nullToEmpty(host);
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getImgUrl() {
        return StringUtils.nullToEmpty(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return StringUtils.nullToEmpty(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return StringUtils.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
