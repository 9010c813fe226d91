package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * JSON body of mid-api/auth/user/resetPassword: e-mail or phone, the token from the verified reset
 * code, the new and the current password.
 */
@Keep
public class ResetPswRequest {

    private String email;
    private String phone;
    private String token;
    private String newPassword;
    private String currentPassword;

    /**
     * Any null argument is left out of the JSON body, as Gson skips null fields unless
     * serializeNulls is set.
     */
    public ResetPswRequest(String email, String phone, String token, String newPassword,
            String currentPassword) {
        this.email = email;
        this.phone = phone;
        this.token = token;
        this.newPassword = newPassword;
        this.currentPassword = currentPassword;
    }
}
