/*
 * Inspects each response body after the request completes and, when the parsed JSON error code
 * equals 20002, posts a logout to the main thread. The response is always returned unchanged. Read
 * and parse errors are only logged, so callers still receive the original body.
 */
package com.bralera.intl.yyn.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralera.android.yynnetwork.model.BaseResponse;
import com.bralera.intl.yyn.manager.login.LoginManager;

import java.io.IOException;
import java.nio.charset.Charset;

import logging.core.Logger;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ReLoginInterceptor implements Interceptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Gson gson = new Gson();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        try {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    okio.BufferedSource source = body.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.

                    okio.Buffer buffer = source.buffer();

                    // Reading a clone leaves the buffered bytes in place, so the body can still be
                    // consumed in full downstream.
                    String string = buffer.clone().readString(UTF_8);
                    // A body that isn't valid JSON throws JsonSyntaxException, which is caught
                    // below; an empty body gives null and is skipped.
                    BaseResponse baseResponse = gson.fromJson(string, NetResponse.class);
                    if (null != baseResponse) {
                        final int errorCode = ((NetResponse) baseResponse).getErrorcode();
                        if (errorCode == 20002) {
                            // The logout is posted to the main looper rather than run here, so it
                            // happens asynchronously and may run after this response is returned.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LoginManager.getInstance().logoutByType();
                                }
                            });
                        }
                    }
                } catch (JsonSyntaxException e) {
                    Logger.error(e);
                }
            }
        } catch (IOException e) {
            Logger.error(e);
        }
        return response;
    }

}
