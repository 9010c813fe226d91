package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of mid-api/auth/user/bindPhone: the phone, its verification code and the affirmId of a
 * conflicting account ("" when none).
 */
@Keep
public class BindPhone {

    /**
     * Field names are the body's JSON keys. Renaming one changes what the server receives.
     */
    private String phone;
    private String code;
    private String affirmId;

    public BindPhone(String phone, String code, String affirmId) {
        this.phone = phone;
        this.code = code;
        this.affirmId = affirmId;
    }
}
