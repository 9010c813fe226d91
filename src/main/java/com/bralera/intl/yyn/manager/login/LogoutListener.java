/*
 * Single callback run when the user logs out.
 */
package com.bralera.intl.yyn.manager.login;

public interface LogoutListener {
    void onLogout();
}
