/*
 * A NetResponse subclass that holds a nested data object of its own type plus a list of UserCookie
 * entries, with plain accessors only.
 */
package com.bralera.intl.yyn.model.user;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * 刷新登录凭证
 */

@Keep
public class RefreshTokenModel extends NetResponse {

    /**
     * Has the same type as the enclosing class, so the cookie list can sit on the outer object or
     * on the nested one.
     */
    private RefreshTokenModel data;
    private List<UserCookie> cookie;

    public List<UserCookie> getCookie() {
        return cookie;
    }

    public RefreshTokenModel getData() {
        return data;
    }

    public void setCookie(List<UserCookie> cookie) {
        this.cookie = cookie;
    }

    public void setData(RefreshTokenModel data) {
        this.data = data;
    }
}
