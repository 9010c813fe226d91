package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of the verificationSignUpCode and verificationResetPasswordCode calls: the e-mail the
 * code was sent to and the code the user typed.
 */
@Keep
public class VerificationCode {

    private String email;
    private String code;

    /**
     * Both values go into the JSON body as given; a null one is omitted by Gson.
     */
    public VerificationCode(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
