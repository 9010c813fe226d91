/*
 * Callbacks for the outcome of a login attempt: success with the user and its type, cancellation,
 * or failure.
 */
package com.bralera.intl.yyn.manager.login;

import com.bralera.intl.yyn.model.user.TravelUser;

public interface LoginListener {
    void onLoginSuccess(TravelUser user, String loginType);

    void onLoginCancel();

    void onLoginFailure(LoginException exception);
}
