package com.bralera.intl.yyn.network;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.bralera.android.yynnetwork.model.BaseResponse;
import com.bralera.intl.yyn.R;

import java.util.Locale;

import okhttp3.Request;
import retrofit2.Response;

/**
 * Shared rules for request parameters and for reading the server's error answers.
 */
public final class ResponseUtil {

    private ResponseUtil() {
    }

    /**
     * Asks for answers in the app's language, unless the request names one itself.
     */
    public static void addParams(Request.Builder builder) {
        // build() throws if no url has been set yet, so call this after the url. It only reads the
        // headers; a language the caller already set is left in place.
        if (builder.build().header("Accept-Language") == null) {
            // The device locale as a BCP 47 tag, for example "en-US".
            builder.header("Accept-Language", Locale.getDefault().toLanguageTag());
        }
    }

    /**
     * True when the body is the server's error answer (ret is not 0).
     */
    public static boolean isErrorResponse(@Nullable BaseResponse body) {
        // A null body is not treated as an error, so it falls through to the generic network
        // message.
        return body != null && body.getCode() != BaseResponse.CODE_SUCCESS;
    }

    /**
     * The text shown for a failed request: "code:msg" of an error answer, else the generic network
     * error.
     */
    public static <T extends BaseResponse> String getErrorMessage(@Nullable Response<T> response) {
        if (response != null && isErrorResponse(response.body())) {
            BaseResponse body = response.body();
            // A non-zero local error code wins over the server's errorcode. With local 0,
            // errorcode 1002 and msg "busy", the text is "1002:busy".
            int code = body.getLocalErrorCode() != 0 ? body.getLocalErrorCode() : body.getErrorcode();
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%s", code, body.getMsg());
        }
        return Utils.getApp().getString(R.string.network_error);
    }
}
