/*
 * Retrofit interface for the travel backend's account and catalogue endpoints. Account calls come
 * in pairs: a GET that asks for a code (sign-up, sign-in, bind, rebind, reset password), then a
 * JSON POST with the matching request body. The remaining GETs list or look up travel lines and
 * agencies using size and context query parameters. Every method returns an unexecuted Retrofit
 * Call that the caller must enqueue or execute. Every method sends a Domain-Name header with the
 * value travel.
 */
package com.bralera.intl.yyn.network.api;

import com.bralera.android.yynnetwork.annotation.IgnoreErrorCodes;
import com.bralera.android.yynnetwork.annotation.Ignored;
import com.bralera.intl.yyn.model.user.TravelUserResp;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.network.model.BindEmail;
import com.bralera.intl.yyn.network.model.BindPhone;
import com.bralera.intl.yyn.network.model.BindThirdAccount;
import com.bralera.intl.yyn.network.model.BindThirdAccountReps;
import com.bralera.intl.yyn.network.model.CreatePswRequest;
import com.bralera.intl.yyn.network.model.LoginData;
import com.bralera.intl.yyn.network.model.ResetPswRequest;
import com.bralera.intl.yyn.network.model.SignUpRequest;
import com.bralera.intl.yyn.network.model.TravelAgencyListResponse;
import com.bralera.intl.yyn.network.model.TravelAgencyResponse;
import com.bralera.intl.yyn.network.model.TravelLineHomeResponse;
import com.bralera.intl.yyn.network.model.TravelLineListResponse;
import com.bralera.intl.yyn.network.model.UnBindThirdAccount;
import com.bralera.intl.yyn.network.model.VerificationCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Auth endpoints pin Accept-Language to en-US, and the JSON POSTs also declare Content-Type and
 * Accept; the travel line and agency GETs send only the Domain-Name header.
 */
public interface TravelService {

    /**
     * Sends SignUpRequest as the JSON body. Like bindPhone, bindEmail and signIn, it is parsed
     * into TravelUserResp instead of the plain NetResponse used by most other account calls.
     */
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    @POST("mid-api/auth/user/signUp")
    @Ignored
    Call<TravelUserResp> signUp(@Body SignUpRequest params);

    /**
     * Takes no parameters, so the request is always the same bare GET of the line index.
     */
    @Headers({"Domain-Name:travel"})
    @GET("travel/international/line/index")
    Call<TravelLineHomeResponse> getTravelLineHome();

    /**
     * The int size is always added to the URL; Retrofit drops a String query parameter whose value
     * is null, so a null id or context is not sent.
     */
    @Headers({"Domain-Name:travel"})
    @GET("travel/international/agency/detail")
    Call<TravelAgencyResponse> getAgencyDetail(@Query("id") String id, @Query("size") int size, @Query("context") String context);

    /**
     * Takes both email and phone. Since a null query value is omitted, a caller can pass only one
     * of them. This is the only method that passes the argument "email" to IgnoreErrorCodes.
     */
    @IgnoreErrorCodes("email")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @GET("mid-api/auth/captcha/getSignUpCode")
    Call<NetResponse> getSignUpCode(@Query("email") String email, @Query("phone") String phone);

    /**
     * Shares the VerificationCode body type with verifyResetPasswordCode; only the path separates
     * sign-up checks from reset-password checks.
     */
    @IgnoreErrorCodes
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @POST("mid-api/auth/captcha/verificationSignUpCode")
    Call<NetResponse> verifySignUpCode(@Body VerificationCode params);

    @IgnoreErrorCodes
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @POST("mid-api/auth/captcha/verificationResetPasswordCode")
    Call<NetResponse> verifyResetPasswordCode(@Body VerificationCode params);

    /**
     * Uses the same path as updateAvatar; each call sends only its own query field, so one request
     * changes a single value.
     */
    @GET("mid-api/auth/user/appUpdateUserInfo")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> updateNickname(@Query("nick") String nick);

    @GET("mid-api/auth/user/appUpdateUserInfo")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> updateAvatar(@Query("avatar") String avatar);

    /**
     * The ReBind path is separate from getBindPhoneCode's path even though both take only the
     * phone.
     */
    @GET("mid-api/auth/captcha/getReBindPhoneCode")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> getReBindPhoneCode(@Query("phone") String phone);

    @GET("mid-api/auth/captcha/getBindPhoneCode")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> getBindPhoneCode(@Query("phone") String phone);

    /**
     * Submits the BindPhone body and gets TravelUserResp back.
     */
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    @POST("mid-api/auth/user/bindPhone")
    @Ignored
    Call<TravelUserResp> bindPhone(@Body BindPhone params);

    /**
     * Email counterpart of getReBindPhoneCode, with the same annotations and a single query field.
     */
    @GET("mid-api/auth/captcha/getReBindEmailCode")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> getReBindEmailCode(@Query("email") String email);

    @GET("mid-api/auth/captcha/getBindEmailCode")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> getBindEmailCode(@Query("email") String email);

    /**
     * Submits the BindEmail body and gets TravelUserResp back.
     */
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    @POST("mid-api/auth/user/bindEmail")
    @Ignored
    Call<TravelUserResp> bindEmail(@Body BindEmail params);

    /**
     * Unlike the bind calls, it returns a plain NetResponse.
     */
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    @POST("mid-api/auth/user/createPassword")
    Call<NetResponse> createPassword(@Body CreatePswRequest params);

    /**
     * Same email-or-phone pattern as getSignUpCode; a null argument is left out of the query.
     */
    @GET("mid-api/auth/captcha/getResetPasswordCode")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> getResetPasswordCode(@Query("email") String email, @Query("phone") String phone);

    /**
     * Body is ResetPswRequest; verifyResetPasswordCode is the separate endpoint for checking the
     * reset code.
     */
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    @POST("mid-api/auth/user/resetPassword")
    Call<NetResponse> resetPassword(@Body ResetPswRequest params);

    /**
     * Requests a sign-in code for email or phone; signIn then posts LoginData.
     */
    @GET("mid-api/auth/captcha/getSignInCode")
    @Headers({"Domain-Name:travel", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    Call<NetResponse> getSignInCode(@Query("email") String email, @Query("phone") String phone);

    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    @POST("mid-api/auth/auth/signIn/appSignIn")
    @Ignored
    Call<TravelUserResp> signIn(@Body LoginData params);

    /**
     * Unbinding returns a plain NetResponse, while bindThirdAccount below returns its own
     * BindThirdAccountReps type.
     */
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @IgnoreErrorCodes
    @POST("mid-api/auth/user/unBindThirdAccount")
    Call<NetResponse> unbindThirdAccount(@Body UnBindThirdAccount params);

    @IgnoreErrorCodes
    @Ignored
    @Headers({"Domain-Name:travel", "Content-Type: application/json", "Accept: application/json", "Accept-Language: en-US"})
    @POST("mid-api/auth/user/bindThirdAccount")
    Call<BindThirdAccountReps> bindThirdAccount(@Body BindThirdAccount params);

    /**
     * Same path as searchTravelLines but with a different set of query parameters. size and type
     * are ints and are always sent; context, tag and cityId are omitted when null.
     */
    @GET("travel/international/line/list")
    @Headers({"Domain-Name:travel"})
    Call<TravelLineListResponse> listTravelLines(@Query("size") int size,
                                                 @Query("type") int type,
                                                 @Query("context") String context,
                                                 @Query("tag") String tag,
                                                 @Query("city_id") String cityId);

    /**
     * The Java name minPrice maps to the query key mini_price. Every filter is a String, so any
     * filter left null is dropped from the URL, while size is always sent.
     */
    @GET("travel/international/line/vary")
    @Headers({"Domain-Name:travel"})
    Call<TravelLineListResponse> varyTravelLines(@Query("line_type") String lineType, @Query("sort") String sort,
                                                 @Query("orig_id") String origId, @Query("dest_id") String destId,
                                                 @Query("max_price") String maxPrice, @Query("mini_price") String minPrice,
                                                 @Query("size") int size, @Query("context") String context);

    /**
     * Hits the same list path as listTravelLines, filtering by keywords instead of type, tag and
     * city.
     */
    @GET("travel/international/line/list")
    @Headers({"Domain-Name:travel"})
    Call<TravelLineListResponse> searchTravelLines(@Query("keywords") String keywords,
                                                   @Query("context") String context,
                                                   @Query("size") int size);

    /**
     * Only size and context are sent; a null context is omitted.
     */
    @GET("travel/international/agency/list")
    @Headers({"Domain-Name:travel"})
    Call<TravelAgencyListResponse> listTravelAgencies(@Query("size") int size,
                                                      @Query("context") String context);

}
