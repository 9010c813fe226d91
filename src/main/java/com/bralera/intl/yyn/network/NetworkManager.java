/*
 * Builds the HTTP client configuration around one process-wide interceptor for common request
 * params. init sets identical connect, read and write timeouts, the base URL, an extra "travel"
 * domain and three interceptors: encryption, common params and re-login. The interceptor is static
 * and shared, so a listener set through setListener before or after init is used by that same
 * object on later requests.
 */
package com.bralera.intl.yyn.network;

import com.bralera.android.tynetwork.HttpManager;
import com.bralera.android.tynetwork.NetworkConfig;
import com.bralera.android.yynnetwork.interceptor.EncryptionInterceptor;
import com.bralera.intl.yyn.listener2.RequestBuilderListener;

public final class NetworkManager {

    public static final NetworkManager INSTANCE = new NetworkManager();
    private static final CommonParamsInterceptor interceptor = new CommonParamsInterceptor();

    private NetworkManager() {
    }

    public final void setListener(RequestBuilderListener listener) {
        interceptor.setListener(listener);
    }

    public final void init() {
        NetworkConfig.Builder builder = new NetworkConfig.Builder();
        // The same value of 15 is used for all three timeouts.
        builder.setConnectTimeout(15L);
        builder.setReadTimeout(15L);
        builder.setWriteTimeout(15L);
        builder.setBaseUrl(getBaseUrl());
        builder.addDomainUrl("travel", getHostUrl());
        builder.addInterceptor(new EncryptionInterceptor());
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new ReLoginInterceptor());
        // Hands the finished configuration to the shared HttpManager instance.
        HttpManager.Companion.getInstance().initialize(builder.build());
    }

    /**
     * The system properties yyn.baseUrl and yyn.hostUrl point the app at another server (on this
     * machine, the replacement under stubs/server).
     */
    private final String getBaseUrl() {
        return System.getProperty("yyn.baseUrl", "https://gateway.example/app-intl/");
    }

    private final String getHostUrl() {
        return System.getProperty("yyn.hostUrl", "https://gateway.example/");
    }
}
