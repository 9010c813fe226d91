/*
 * Holds the link, picture, title and text of a share, plus two extra fields for sharing a WeChat
 * mini-program, and carries them between Android components as a Parcelable. Getters pass each
 * field through StringUtils.nullToEmpty, and setters store values unchanged.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class ShareData implements Parcelable {
    private String url;
    private String pic;
    private String title;
    private String content;

    //微信分享小程序
    private String wxapp_id;
    private String page;

    /**
     * Rebuilds instances through the protected Parcel constructor, so field order there must match
     * writeToParcel.
     */
    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    public String getContent() {
        return StringUtils.nullToEmpty(content);
    }

    public String getPage() {
        return StringUtils.nullToEmpty(page);
    }

    public String getPic() {
        return StringUtils.nullToEmpty(pic);
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public String getUrl() {
        return StringUtils.nullToEmpty(url);
    }

    public String getWxapp_id() {
        return StringUtils.nullToEmpty(wxapp_id);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWxapp_id(String wxapp_id) {
        this.wxapp_id = wxapp_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings in a fixed order: url, pic, title, content, wxapp_id, page.
        // Reordering a line here without the same change in the Parcel constructor would put each
        // value into the wrong field.
        dest.writeString(url);
        dest.writeString(pic);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(wxapp_id);
        dest.writeString(page);
    }

    /**
     * Leaves every field null until a setter is called.
     */
    public ShareData() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    protected ShareData(Parcel in) {
        this.url = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.wxapp_id = in.readString();
        this.page = in.readString();
    }

}
