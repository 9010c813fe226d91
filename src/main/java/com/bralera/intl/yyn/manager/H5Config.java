package com.bralera.intl.yyn.manager;

/**
 * Addresses of H5 pages the app treats specially.
 */
public class H5Config {

    /**
     * The feedback page (Tencent support product page). It is opened by POSTing the signed-in
     * user's nickname, avatar and openid to it instead of loading it with GET.
     */
    public static String getUserInfoUrl() {
        // Returns whatever address ServerUrlManager currently holds.
        return ServerUrlManager.Companion.getServerUrl();
    }
}
