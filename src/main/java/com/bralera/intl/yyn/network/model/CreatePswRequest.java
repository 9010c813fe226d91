/*
 * Carries the new password as its only field, so the posted JSON body holds the single key
 * password.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of mid-api/auth/user/createPassword.
 */
@Keep
public class CreatePswRequest {

    private String password;

    public CreatePswRequest(String password) {
        this.password = password;
    }
}
