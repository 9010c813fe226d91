package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of mid-api/auth/user/signUp: e-mail or phone, the sign-up code and the chosen password.
 */
@Keep
public class SignUpRequest {

    private String email;
    private String phone;
    private String code;
    private String password;

    /**
     * Null arguments are dropped from the JSON body, since Gson skips null fields by default.
     */
    public SignUpRequest(String email, String phone, String code, String password) {
        this.email = email;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }
}
