/*
 * Holds seven share strings supplied by a server response and makes them Parcelable so they can be
 * passed between Android components. writeToParcel and the Parcel constructor handle the fields in
 * the same order, url first and wxapp_qrcode last, so the two must stay aligned whenever a field
 * is added or moved. Every getter passes its field through StringUtils.nullToEmpty, while setters
 * store values unchanged, nulls included. The no-argument constructor leaves all seven fields null
 * until setters fill them.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralera.intl.yyn.utils.StringUtils;

/**
 * @Description: 适用从服务器获取分享数据的分享
 */
public class ShareModelFromSever implements Parcelable {

    private String url; // 指向 H5 页面地址
    private String pic; // 封面图片
    private String title; // 标题
    private String content; // 简介
    private String wxapp_id; // 微信小程序原始 id
    private String page; // 小程序页面路径
    private String wxapp_qrcode; // 二维码链接

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates, so
     * every slot starts null.
     */
    public static final Creator<ShareModelFromSever> CREATOR = new Creator<ShareModelFromSever>() {
        @Override
        public ShareModelFromSever createFromParcel(Parcel in) {
            return new ShareModelFromSever(in);
        }

        @Override
        public ShareModelFromSever[] newArray(int size) {
            return new ShareModelFromSever[size];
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

    public String getWxapp_qrcode() {
        return StringUtils.nullToEmpty(wxapp_qrcode);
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

    public void setWxapp_qrcode(String wxapp_qrcode) {
        this.wxapp_qrcode = wxapp_qrcode;
    }

    /**
     * 0 means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString records null as null and readString returns it the same way, so unset fields
     * survive a round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(pic);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(wxapp_id);
        dest.writeString(page);
        dest.writeString(wxapp_qrcode);
    }

    /**
     * Reads in writeToParcel's order: url, pic, title, content, wxapp_id, page, wxapp_qrcode.
     */
    protected ShareModelFromSever(Parcel in) {
        url = in.readString();
        pic = in.readString();
        title = in.readString();
        content = in.readString();
        wxapp_id = in.readString();
        page = in.readString();
        wxapp_qrcode = in.readString();
    }

    public ShareModelFromSever() {
    }
}
