/*
 * Base for one login method. start must run first: it stores the session and, when the session is
 * non-null, that session's listener. sendLoginRequest then posts the session's login data through
 * signIn to the caller's callback. The other hooks do nothing by default, and logout hands off to
 * LoginManager.onLogout.
 */
package com.bralera.intl.yyn.manager.login;

import android.content.Intent;

import com.bralera.intl.yyn.model.user.TravelUserResp;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;

public abstract class LoginHandler {

    LoginSession session;
    LoginListener listener;
    
    public void start(LoginSession session) {
        this.session = session;
        if(null != session) {
            this.listener = session.getListener();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCancel() {
    }

    public void logout() {
        LoginManager.getInstance().onLogout();
    }

    public void sendLoginRequest(BaseNetRequest<TravelUserResp> requestCallback) {
        NetworkServices.getGuideService()
                .signIn(session.getLoginData())
                .enqueue(requestCallback);
    }

    public void onResume() {

    }
    
    public void onDestroy() {
        
    }
}
