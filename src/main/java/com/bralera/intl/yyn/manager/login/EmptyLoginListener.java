/*
 * A LoginListener whose three callbacks do nothing, for callers that must pass a listener but
 * ignore login results.
 */
package com.bralera.intl.yyn.manager.login;

import com.bralera.intl.yyn.model.user.TravelUser;

public class EmptyLoginListener implements LoginListener {
    @Override
    public void onLoginSuccess(TravelUser user, String loginType) {
        
    }

    @Override
    public void onLoginFailure(LoginException exception) {
        
    }

    @Override
    public void onLoginCancel() {

    }
}
