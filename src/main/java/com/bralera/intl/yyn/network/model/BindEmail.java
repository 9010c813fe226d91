package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of mid-api/auth/user/bindEmail: the e-mail, its verification code and the affirmId of a
 * conflicting account.
 */
@Keep
public class BindEmail {

    /**
     * No getters: the field names are what the body's JSON keys come from, so renaming a field
     * changes the request.
     */
    private String email;
    private String code;
    private String affirmId;

    public BindEmail(String email, String code, String affirmId) {
        this.email = email;
        this.code = code;
        this.affirmId = affirmId;
    }
}
