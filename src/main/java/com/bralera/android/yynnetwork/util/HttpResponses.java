/*
 * A response counts as valid only when its status is successful and its body is non-null.
 */
package com.bralera.android.yynnetwork.util;

import retrofit2.Response;

public class HttpResponses {

    public static <T> boolean isValidResponse(Response<T> response) {
        return response.isSuccessful() && response.body() != null;
    }
}
