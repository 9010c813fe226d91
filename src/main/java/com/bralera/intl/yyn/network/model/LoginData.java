package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of the sign-in call. signInType selects the flow ("password", "code", "weChat"); the
 * fields that flow does not use stay null and Gson leaves them out.
 */
@Keep
public class LoginData {

    private String signInType;
    private String email;
    private String phone;
    private String password;
    private String code;
    private String authCode;
    private String appId;

    /**
     * Pass null for every field the chosen signInType does not use; Gson skips null fields by
     * default, so they never reach the body.
     */
    public LoginData(String signInType, String email, String phone, String password, String code,
            String authCode, String appId) {
        this.signInType = signInType;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.authCode = authCode;
        this.appId = appId;
    }
}
