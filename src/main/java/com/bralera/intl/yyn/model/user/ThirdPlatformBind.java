/*
 * Describes one account link to a third-party platform: the platform, the client id there, the
 * nickname, avatar, email and an affirmId. It has plain getters and setters and is Parcelable.
 * TravelUser keeps a list of these and parcels them with writeTypedList.
 */
package com.bralera.intl.yyn.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ThirdPlatformBind implements Parcelable {

    /**
     * Passed through without interpretation; nothing in this class reads it.
     */
    private String affirmId;
    private String avatar;      // 头像
    private String clientId;    // 第三方平台id
    private String email;
    private String nick;        // 昵称
    private String platform;

    public String getAffirmId() {
        return affirmId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClientId() {
        return clientId;
    }

    public String getEmail() {
        return email;
    }

    public String getNick() {
        return nick;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAffirmId(String affirmId) {
        this.affirmId = affirmId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public ThirdPlatformBind() {
    }

    /**
     * Reads in writeToParcel's order (platform, clientId, nick, avatar, email, affirmId), which
     * differs from the field declaration order.
     */
    protected ThirdPlatformBind(Parcel in) {
        this.platform = in.readString();
        this.clientId = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.email = in.readString();
        this.affirmId = in.readString();
    }

    public static final Creator<ThirdPlatformBind> CREATOR = new Creator<ThirdPlatformBind>() {
        @Override
        public ThirdPlatformBind createFromParcel(Parcel source) {
            return new ThirdPlatformBind(source);
        }

        @Override
        public ThirdPlatformBind[] newArray(int size) {
            return new ThirdPlatformBind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be appended here and at the same position in the Parcel constructor.
        dest.writeString(this.platform);
        dest.writeString(this.clientId);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.email);
        dest.writeString(this.affirmId);
    }
}
