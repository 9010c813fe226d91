/*
 * Maps a login type to a new LoginHandler: "WEIXIN" and "MOBILE" get their own handlers, while
 * "EMAIL" and any unknown value get EmailLogin. A null type throws NullPointerException from the
 * string switch.
 */
package com.bralera.intl.yyn.manager.login;

public class LoginHandlerFactory {

    public static LoginHandler createHandler(String loginType) {
        LoginHandler loginHandler;
        switch (loginType) {
            case "WEIXIN":
                loginHandler = new WeChatLoginHandler();
                break;
            case "MOBILE":
                loginHandler = new PhoneLoginHandler();
                break;
            case "EMAIL":
            default:
                loginHandler = new EmailLogin();
                break;
        }

        return loginHandler;
    }
}
