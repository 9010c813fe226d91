/*
 * Carries one login attempt's state: the hosting activity, the listener for its result, and the
 * login data sent by LoginHandler.sendLoginRequest. The login data is null until setLoginData is
 * called, so it has to be set before the request goes out.
 */
package com.bralera.intl.yyn.manager.login;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bralera.intl.yyn.network.model.LoginData;

public class LoginSession {
    private FragmentActivity activity;
    
    private LoginListener listener;

    private LoginData loginData;

    public LoginSession(@NonNull FragmentActivity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
    public void setLoginData(LoginData data) {
        this.loginData = data;
    }

    public LoginListener getListener() {
        return listener;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public FragmentActivity getActivity() {
        return activity;
    }
}
