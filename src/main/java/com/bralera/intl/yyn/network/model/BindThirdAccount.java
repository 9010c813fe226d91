package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The third-party account to bind, posted as the JSON body of bindThirdAccount. It is
 * Serializable because WeChatConflictActivity receives it as an intent extra; the screen shows
 * the e-mail when there is one, otherwise the avatar and nickname.
 */
@Keep
public class BindThirdAccount implements Serializable {

    /**
     * Every field must stay Serializable. Otherwise putting this object into an intent extra
     * fails.
     */
    private String email;
    private String avatar;
    private String nick;

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getNick() {
        return nick;
    }
}
