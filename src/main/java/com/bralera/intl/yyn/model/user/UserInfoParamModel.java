/*
 * Collects the fields sent when a user edits their profile: account id, nickname, gender, city,
 * province and avatar URL. It offers plain getters and setters and can be passed between
 * components as a Parcelable. Nothing is checked or defaulted, so unset fields stay null and are
 * parcelled as null.
 */
package com.bralera.intl.yyn.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人信息编辑提交参数
 */

public class UserInfoParamModel implements Parcelable {

    /**
     * The profile values here are independent copies, unlike TravelUser, which names its avatar
     * field avatar rather than head_img_url.
     */
    private String account_id;
    private String nick;
    private String gender;
    /**
     * City and province are held separately; neither setter touches the other.
     */
    private String city;        // 市
    private String province;    // 省
    private String head_img_url;

    public String getAccount_id() {
        return account_id;
    }

    public String getCity() {
        return city;
    }

    public String getGender() {
        return gender;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public UserInfoParamModel() {
    }

    /**
     * Reads in the same order writeToParcel writes: account_id, nick, gender, city, province,
     * head_img_url.
     */
    protected UserInfoParamModel(Parcel in) {
        this.account_id = in.readString();
        this.nick = in.readString();
        this.gender = in.readString();
        this.city = in.readString();
        this.province = in.readString();
        this.head_img_url = in.readString();
    }

    public static final Creator<UserInfoParamModel> CREATOR = new Creator<UserInfoParamModel>() {
        @Override
        public UserInfoParamModel createFromParcel(Parcel source) {
            return new UserInfoParamModel(source);
        }

        @Override
        public UserInfoParamModel[] newArray(int size) {
            return new UserInfoParamModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the class must be written here and read at the same position in the
        // Parcel constructor, or later fields will receive the wrong values.
        dest.writeString(this.account_id);
        dest.writeString(this.nick);
        dest.writeString(this.gender);
        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.head_img_url);
    }
}
