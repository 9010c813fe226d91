/*
 * Single callback run after the session cookie has been refreshed.
 */
package com.bralera.intl.yyn.manager.login;

public interface TokenRefreshListener {
    void onTokenRefreshed();
}
