/*
 * OkHttp interceptor that checks connectivity before each request. When connected, it passes the
 * request on unchanged; otherwise it throws NoNetworkException, which ResponseCallback.onFailure
 * sends to onError.
 */
package com.bralera.android.tynetwork.interceptor;

import androidx.annotation.NonNull;

import com.bralera.android.tynetwork.exception.NoNetworkException;
import com.bralera.android.tynetwork.NetworkChecker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        boolean connected = NetworkChecker.INSTANCE.isNetworkConnected();
        if (connected)
        {
            return chain.proceed(chain.request());
        }
        else
        {
            throw new NoNetworkException();
        }
    }
}
