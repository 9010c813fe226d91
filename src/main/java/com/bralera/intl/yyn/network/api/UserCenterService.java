/*
 * Retrofit interface for user-centre calls: session refresh, contact list paging, contact delete
 * and save, and the rescue lookup. None of the methods declare headers.
 */
package com.bralera.intl.yyn.network.api;

import com.bralera.intl.yyn.model.user.RefreshTokenModel;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.network.model.RescueResp;
import com.bralera.intl.yyn.network.model.TravelerResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用于获取用户相关信息的接口
 */
public interface UserCenterService {

    /**
     * 刷新token
     */
    @GET("uc/user/refresh_session")
    Call<RefreshTokenModel> refreshSession();

    /**
     * 获取常用联系人/旅客列表
     */
    @GET("uc/contactsapi/list")
    Call<TravelerResp> listContacts(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 删除常用联系人/旅客信息
     */
    @GET("uc/contactsapi/del")
    Call<NetResponse> deleteContact(@Query("id") String id);

    /**
     * 保存常用联系人/旅客信息
     */
    @FormUrlEncoded
    @POST("uc/contactsapi/save")
    Call<NetResponse> saveContact(@FieldMap Map<String, String> contact);

    /**
     * Plain GET with no parameters; the response is parsed into RescueResp.
     */
    @GET("uc/user/rescue")
    Call<RescueResp> getRescue();

}
