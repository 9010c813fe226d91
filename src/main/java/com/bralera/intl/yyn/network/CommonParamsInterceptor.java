/*
 * Adds shared headers to each outgoing request before passing it down the chain. The coordinates
 * come from the current location, or from the last saved ones when no location is available. The
 * device, app and channel identifiers are added alongside them, and every header value is
 * URL-encoded as UTF-8. After that, ResponseUtil adds extra parameters, and an optional listener
 * gets the builder last, so it sees everything set earlier.
 */
package com.bralera.intl.yyn.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.map.geolocation.TencentLocation;
import com.bralera.intl.yyn.listener2.RequestBuilderListener;
import com.bralera.intl.yyn.manager.DeviceManager;
import com.bralera.intl.yyn.manager.LocationManager;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.utils.ChannelUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import logging.core.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    /**
     * Optional hook; while null, requests carry only the common headers and params.
     */
    private RequestBuilderListener listener;

    public void setListener(RequestBuilderListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // An empty string marks a missing value and triggers the stored fallback below; if both
        // sources lack it, the header is sent empty.
        String latitude = "";
        String longitude = "";
        TencentLocation tencentLocation = LocationManager.INSTANCE.getTencentLocation();
        if (null != tencentLocation) {
            latitude = String.valueOf(tencentLocation.getLatitude());
        }
        if (null != tencentLocation) {
            longitude = String.valueOf(tencentLocation.getLongitude());
        }
        // A failure while reading preferences is printed and ignored, so the coordinate stays
        // empty instead of failing the request.
        try {
            if (TextUtils.isEmpty(latitude)) {
                latitude = PreferenceUtils.getString("sp_common_system", "key_location_last_latitude", "");
            }
            if (TextUtils.isEmpty(longitude)) {
                longitude = PreferenceUtils.getString("sp_common_system", "key_location_last_longitude", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder
                .addHeader("latitude", encode(latitude))
                .addHeader("longitude", encode(longitude))
                .addHeader("guid", encode(PhoneInfoManager.INSTANCE.getImei()))
                .addHeader("apptype", encode("android"))
                .addHeader("appversion", encode("1.9.0.500"))
                .addHeader("channel", encode(ChannelUtil.getChannel()))
                .addHeader("devid", encode(DeviceManager.INSTANCE.getDeviceId()));
        ResponseUtil.addParams(builder);
        if (null != listener) {
            listener.onBuilderReady(builder);
        }
        return chain.proceed(builder.build());
    }

    /**
     * Form-encodes the value as UTF-8, so "a b" becomes "a+b"; if encoding throws, the error is
     * logged and an empty string is returned.
     */
    private String encode(String original) {
        String result = "";
        try {
            result = URLEncoder.encode(original, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
        }
        return result;
    }
}
