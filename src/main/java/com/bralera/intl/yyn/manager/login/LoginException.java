/*
 * Checked exception for a failed login that carries, along with the message and optional cause,
 * the login type string it happened under.
 */
package com.bralera.intl.yyn.manager.login;

public class LoginException extends Exception {
    
    private String loginType;
    
    public LoginException(String message, String loginType) {
        super(message);
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }

    public LoginException(String message, Throwable cause, String loginType) {
        super(message, cause);
        this.loginType = loginType;
    }
}
