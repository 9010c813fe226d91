/*
 * Phone login: after the base start has stored the session, it opens LoginByPhoneActivity from the
 * session's activity with request value 2, so a null session fails here.
 */
package com.bralera.intl.yyn.manager.login;

import android.content.Intent;

import com.bralera.intl.yyn.ui.account.LoginByPhoneActivity;

public class PhoneLoginHandler extends LoginHandler {
    @Override
    public void start(LoginSession session) {
        super.start(session);
        LoginByPhoneActivity.Companion.start(session.getActivity(), 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
