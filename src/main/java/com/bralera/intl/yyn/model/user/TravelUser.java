/*
 * Holds a signed-in user's profile: ids, names, avatar, contact details, gender, city, the jwt,
 * linked third-party accounts, cookies and a has-password flag. Several getters expose fields
 * under other names: getUid reads id, getMobile reads phone, getHead_img_url reads avatar.
 * getCookie turns the cookie list into one header-style string by joining each UserCookie's
 * toString. The Parcel constructor and writeToParcel must handle the seventeen fields in the same
 * order, including the two typed lists and the boolean written as a byte.
 */
package com.bralera.intl.yyn.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.List;

/**
 * 用户信息实体类
 */
@Keep
public class TravelUser implements Parcelable {

    private String signInType;  // 登录认证类型
    private String id;       // 用户统一ID
    /**
     * Both id and openId are stored separately. getOpenId returns openId as is, while getUid
     * returns id.
     */
    private String openId;      // 用户统一openID
    private String name;
    private String nick;                // 用户昵称
    private String avatar;              // 头像
    private String email;
    private String phone;

    private String gender;              // 性别
    private String genderName;
    private String city;
    private String jwt;                 // 用户登录后返回的json web token

    private List<ThirdPlatformBind> thirdPlatformBinds;
    /**
     * Filled from the login response. getCookie turns it into text, and setCookie replaces the
     * whole list.
     */
    private List<UserCookie> cookie;
    private String url;

    private String affirmId;

    /**
     * Parcelled as a single byte: 1 for true, 0 for false.
     */
    private boolean hasPassword;    // 是否已设置密码

    public String getAffirmId() {
        return affirmId;
    }

    public String getCity() {
        return StringUtils.nullToEmpty(city);
    }

    public String getCookie() {
        // Builds by appending each entry's toString. With cookies (sid,abc) and (lang,en) the
        // result is "sid=abc; lang=en; ". A null or empty list gives "". An entry with an empty
        // key adds nothing.
        StringBuffer result = new StringBuffer("");
        if(cookie != null){
            for(int index = 0; index < cookie.size(); index++){
                result.append(cookie.get(index).toString());
            }
        }
        return result.toString();
    }

    public String getEmail() {
        return email;
    }

    /**
     * 获取用户性别
     *
     * @return 用户性别，为空时返回空字符串
     */
    public String getGender() {
        return StringUtils.nullToEmpty(gender);
    }

    public String getGenderName() {
        return genderName;
    }

    public String getHead_img_url() {
        return StringUtils.nullToEmpty(avatar);
    }

    public String getJwt() {
        return jwt;
    }

    public String getMobile() {
        return StringUtils.nullToEmpty(phone);
    }

    public String getName() {
        // Replaces null with an empty string directly instead of calling StringUtils.nullToEmpty
        // like the neighbouring getters.
        return name != null ? name : "";
    }

    public String getNick() {
        return StringUtils.nullToEmpty(nick);
    }

    public String getOpenId() {
        return openId;
    }

    public String getSignInType() {
        return signInType;
    }

    public List<ThirdPlatformBind> getThirdPlatformBinds() {
        return thirdPlatformBinds;
    }

    public String getUid() {
        return StringUtils.nullToEmpty(id);
    }

    public String getUrl() {
        return StringUtils.nullToEmpty(url);
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setAffirmId(String affirmId) {
        this.affirmId = affirmId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCookie(List<UserCookie> cookie) {
        this.cookie = cookie;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setHead_img_url(String head_img_url) {
        // Writes into avatar, the same field that getHead_img_url reads.
        this.avatar = head_img_url;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setMobile(String mobile) {
        // Stored in phone, which getMobile returns.
        this.phone = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSignInType(String signInType) {
        this.signInType = signInType;
    }

    public void setThirdPlatformBinds(List<ThirdPlatformBind> thirdPlatformBinds) {
        this.thirdPlatformBinds = thirdPlatformBinds;
    }

    public void setUid(String uid) {
        // Stored in id, which getUid returns.
        this.id = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists are appended through their own toString, so the cookie list shows each
        // UserCookie's "key=value; " text.
        return "TravelUser{" +
                "signInType='" + signInType + '\'' +
                ", id='" + id + '\'' +
                ", openId='" + openId + '\'' +
                ", name='" + name + '\'' +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", gender='" + gender + '\'' +
                ", genderName='" + genderName + '\'' +
                ", city='" + city + '\'' +
                ", jwt='" + jwt + '\'' +
                ", thirdPlatformBinds=" + thirdPlatformBinds +
                ", cookie=" + cookie +
                ", url='" + url + '\'' +
                '}';
    }

    public TravelUser() {
    }

    /**
     * Must mirror writeToParcel's order. Note that cookie is read before thirdPlatformBinds, even
     * though they are declared the other way round.
     */
    protected TravelUser(Parcel in) {
        this.signInType = in.readString();
        this.id = in.readString();
        this.openId = in.readString();
        this.name = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.gender = in.readString();
        this.genderName = in.readString();
        this.city = in.readString();
        this.jwt = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // list stays null after parcelling.
        this.cookie = in.createTypedArrayList(UserCookie.CREATOR);
        this.thirdPlatformBinds = in.createTypedArrayList(ThirdPlatformBind.CREATOR);
        this.url = in.readString();
        this.affirmId = in.readString();
        // Any non-zero byte counts as true. writeToParcel only ever writes 1 or 0.
        this.hasPassword = in.readByte() != 0;
    }

    public static final Creator<TravelUser> CREATOR = new Creator<TravelUser>() {
        @Override
        public TravelUser createFromParcel(Parcel source) {
            return new TravelUser(source);
        }

        @Override
        public TravelUser[] newArray(int size) {
            return new TravelUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signInType);
        dest.writeString(this.id);
        dest.writeString(this.openId);
        dest.writeString(this.name);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.gender);
        dest.writeString(this.genderName);
        dest.writeString(this.city);
        dest.writeString(this.jwt);
        // Each element is written through UserCookie's and ThirdPlatformBind's own writeToParcel.
        // A null list is marked so the reader gets null back.
        dest.writeTypedList(this.cookie);
        dest.writeTypedList(this.thirdPlatformBinds);
        dest.writeString(this.url);
        dest.writeString(this.affirmId);
        dest.writeByte(this.hasPassword ? (byte) 1 : (byte) 0);
    }
}
