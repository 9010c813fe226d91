/*
 * Shares one OkHttp client, with a six-second connect timeout, for all asynchronous requests.
 */
package com.tencent.translator.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpClient {
    private static final OkHttpClient client;

    static {
        client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .build();
    }

    public static void enqueueRequest(Request request, Callback callback) {
        // enqueue returns at once, and OkHttp reports the outcome to callback on its own worker
        // thread.
        client.newCall(request).enqueue(callback);
    }
}
