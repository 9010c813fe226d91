/*
 * Declares the app's HTTP endpoints as Retrofit interface methods and hands out one cached proxy
 * per service interface. Each of the three static getters builds its service once through
 * HttpManager.getInstance().create and keeps it in a static field, so every caller in the process
 * shares that instance. A caller gets a service, calls one of its methods to get a Call, and then
 * executes or enqueues that Call. Retrofit builds the request from the method's annotations and
 * arguments. Paths are relative and resolve against the base URL of the Retrofit instance behind
 * HttpManager.
 */
package com.bralera.intl.yyn.network;

import com.bralera.android.tynetwork.HttpManager;
import com.bralera.intl.yyn.model.ActivityListResponse;
import com.bralera.intl.yyn.model.CityCardInfo;
import com.bralera.intl.yyn.model.HighlightListResponse;
import com.bralera.intl.yyn.model.HomeHotSearchResp;
import com.bralera.intl.yyn.model.HomeSearchResp;
import com.bralera.intl.yyn.model.HotScenicResp;
import com.bralera.intl.yyn.model.MuseumResp;
import com.bralera.intl.yyn.model.Scenic;
import com.bralera.intl.yyn.model.ScenicItem;
import com.bralera.intl.yyn.network.model.AreaCodeResponse;
import com.bralera.intl.yyn.network.model.ArticleList;
import com.bralera.intl.yyn.network.model.BestSpotList;
import com.bralera.intl.yyn.network.model.CityList;
import com.bralera.intl.yyn.network.model.CollectList;
import com.bralera.intl.yyn.network.model.CommentDetailInfo;
import com.bralera.intl.yyn.network.model.CommentGoodInfo;
import com.bralera.intl.yyn.network.model.CommentInfo;
import com.bralera.intl.yyn.network.model.CommentListInfo;
import com.bralera.intl.yyn.network.model.CommonCityList;
import com.bralera.intl.yyn.network.model.ComplaintNet;
import com.bralera.intl.yyn.network.model.Data;
import com.bralera.intl.yyn.network.model.DataList;
import com.bralera.intl.yyn.network.model.DestinationAllNet;
import com.bralera.intl.yyn.network.model.DestinationClassNet;
import com.bralera.intl.yyn.network.model.DistrictCardInfo;
import com.bralera.intl.yyn.network.model.DistrictList;
import com.bralera.intl.yyn.network.model.Exchange;
import com.bralera.intl.yyn.network.model.HomeResp;
import com.bralera.intl.yyn.network.model.LiveCondition;
import com.bralera.intl.yyn.network.model.LiveImageList;
import com.bralera.intl.yyn.network.model.LivePraiseInfo;
import com.bralera.intl.yyn.network.model.LiveScenicResponse;
import com.bralera.intl.yyn.network.model.MapGuideResp;
import com.bralera.intl.yyn.network.model.MapRoute;
import com.bralera.intl.yyn.network.model.MoreResp;
import com.bralera.intl.yyn.network.model.NoticeBeforeTravelingNet;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.network.model.RecommendLiveList;
import com.bralera.intl.yyn.network.model.ScenicListNet;
import com.bralera.intl.yyn.network.model.ScenicTabNetresponse;
import com.bralera.intl.yyn.network.model.TrafficNet;
import com.bralera.intl.yyn.network.model.VideoDetail;
import com.bralera.intl.yyn.network.model.WeatherHomeNet;
import com.bralera.intl.yyn.network.api.TravelService;
import com.bralera.intl.yyn.network.api.UserCenterService;
import com.bralera.intl.yyn.scene.YunnanSceneRecommendResponse;
import com.bralera.intl.yyn.transport.data.model.SearchCityList;
import com.bralera.intl.yyn.transport.data.model.TrafficCardResponse;
import com.bralera.intl.yyn.transport.data.model.TransportCityResponse;
import com.bralera.intl.yyn.transport.data.model.TransportCommonResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A static holder with three lazily filled fields and a getter for each. The nested ApiService
 * interface lists the endpoints that getApiService serves.
 */
public final class NetworkServices {
    /**
     * Null until getApiService first runs, then reused for every later call in the process.
     */
    private static ApiService apiService;
    private static TravelService guideService;
    private static UserCenterService liveService;

    /**
     * Creates the proxy only when the field is still null and returns the stored one afterwards.
     * The first call pays the cost of create, and a second call returns the same object.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = HttpManager.getInstance().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Same lazy pattern as getApiService, but for the TravelService interface, kept under the
     * field guideService.
     */
    public static TravelService getGuideService() {
        if (guideService == null) {
            guideService = HttpManager.getInstance().create(TravelService.class);
        }
        return guideService;
    }

    /**
     * Same lazy pattern again, returning the UserCenterService proxy held in liveService.
     */
    public static UserCenterService getLiveService() {
        if (liveService == null) {
            liveService = HttpManager.getInstance().create(UserCenterService.class);
        }
        return liveService;
    }

    public interface ApiService {
        /**
         * The fixed app_type pair in the path is merged with the channel argument. Channel "store"
         * gives page/start?app_type=android&channel=store, and a null channel leaves only
         * app_type.
         */
        @GET("page/start?app_type=android")
        Call<PageStart> fetchStartPage(@Query("channel") String channel);

        @GET("page/home/v1")
        Call<HomeResp> fetchHome(@Query("city_id") String cityId);

        @GET("page/home/services")
        Call<MoreResp> fetchHomeServices();

        @GET("uc/user/area_code")
        Call<AreaCodeResponse> fetchAreaCode();

        @GET("traffic/line/hot_citys")
        Call<SearchCityList> fetchHotCities();

        @GET("city/global/list")
        Call<CommonCityList> fetchCommonCityList();

        /**
         * Uses the same SearchCityList response type as fetchHotCities, so both results can be
         * handled by the same code. Passing null for province sends only keyword.
         */
        @GET("city/global/search")
        Call<SearchCityList> searchCities(@Query("keyword") String keyword, @Query("province") String province);

        @GET("aibean/api/search_scenic")
        Call<ScenicListNet> searchScenicAi(@Query("keyword") String keyword);

        @GET("aibean/api/sceniclist")
        Call<ScenicListNet> fetchSceniclist(@Query("city_id") String city_id, @Query("local_city_id") String local_city_id, @Query("sort") String sort);

        @GET("api/destination/sub_impression")
        Call<YunnanSceneRecommendResponse> fetchSubImpression(@Query("id") String id);

        /**
         * The argument named articleId goes out under the key context. Size and next are ints and
         * always sent: size 10 and next 0 append size=10&next=0 after context.
         */
        @GET("page/recommend")
        Call<ArticleList> fetchRecommendPage(@Query("context") String articleId, @Query("size") int size, @Query("next") int next);

        @GET("page/recommend/img_video")
        Call<ArticleList> fetchImgVideoRecommend(@Query("city_id") String cityId, @Query("scenic_id") String scenic, @Query("size") int size, @Query("context") String articleId);

        @GET("destination/api/all")
        Call<DestinationAllNet> fetchDestinationAll(@Query("city_id") String city_id);

        @GET("transport/api/detail")
        Call<TrafficNet> fetchTransportDetail();

        @GET("weather/api/card_weather")
        Call<WeatherHomeNet> fetchWeatherCard(@Query("city_id") String cityId);

        @GET("essentials/api/home")
        Call<NoticeBeforeTravelingNet> fetchEssentialsHome();

        @GET("page/home/every_day_yn")
        Call<ArticleList> fetchEveryDay(@Query("context") String context);

        @GET("article/api/search")
        Call<HomeSearchResp> searchArticle(@Query("title") String title, @Query("city_id") String cityId, @Query("scenic_id") String scenicId);

        /**
         * Any of the three ids may be null and is then dropped. A call with only cityId set sends
         * city_id plus context, and with context also null just city_id.
         */
        @GET("article/api/list")
        Call<ArticleList> fetchArticleList(@Query("city_id") String cityId, @Query("scenic_id") String scenicId, @Query("district_id") String districtId, @Query("context") String context);

        @GET("article/api/bestspot_list")
        Call<BestSpotList> fetchBestSpots(@Query("scenic_id") String scenicId);

        @GET("city/citycard/list")
        Call<CityList> fetchCityList();

        @GET("city/citycard/info")
        Call<CityCardInfo> fetchCityCard(@Query("city_id") String cityId);

        @GET("city/districtcard/info")
        Call<DistrictCardInfo> fetchDistrictCard(@Query("district_id") String districtId);

        @GET("uc/collectapi/list")
        Call<CollectList> fetchCollectList();

        /**
         * State-changing call sent as a GET, so srcId, srcType and ref travel in the URL query
         * rather than a body.
         */
        @GET("uc/collectapi/save")
        Call<NetResponse> saveCollect(@Query("src_id") String srcId, @Query("src_type") String srcType, @Query("ref") String ref);

        @GET("uc/collectapi/cancel_collect")
        Call<NetResponse> cancelCollect(@Query("src_id") String srcId, @Query("src_type") String srcType);

        /**
         * A null last omits the key entirely, which is how a caller requests the list without that
         * parameter.
         */
        @GET("live/comment/comment_list")
        Call<CommentListInfo> fetchCommentList(@Query("coral_id") String coralId, @Query("last") String last);

        @FormUrlEncoded
        @POST("live/comment/comment")
        Call<CommentInfo> commentLive(@Field("live_id") String liveId, @Field("coral_id") String coralId, @Field("content") String content, @Field("comment_type") String comment_type);

        @FormUrlEncoded
        @POST("live/comment/reply")
        Call<CommentInfo> replyComment(@Field("coral_id") String coralId, @Field("content") String content, @Field("comment_id") String commentId);

        @FormUrlEncoded
        @POST("live/comment/delete")
        Call<NetResponse> deleteComment(@Field("coral_id") String coralId, @Field("comment_id") String commentId);

        @FormUrlEncoded
        @POST("live/comment/up")
        Call<CommentGoodInfo> upvoteComment(@Field("coral_id") String coralId, @Field("comment_id") String commentId);

        /**
         * The int type is always written into the body, even when it is 0. Desc and comment_id can
         * be dropped by passing null.
         */
        @FormUrlEncoded
        @POST("live/comment/report")
        Call<NetResponse> reportLiveComment(@Field("coral_id") String coral_id, @Field("type") int type, @Field("desc") String desc, @Field("comment_id") String comment_id);

        @GET("live/comment/reply_list")
        Call<CommentDetailInfo> fetchCommentReplies(@Query("coral_id") String coralId, @Query("comment_id") String commentId, @Query("last") String last);

        /**
         * Shares its path with fetchRealitySightLiveList but sends only poi_city_id, tag_id and
         * size. For example, ("53", "7", 20) gives poi_city_id=53&tag_id=7&size=20.
         */
        @GET("api/live/realitysight_live_list")
        Call<LiveScenicResponse> fetchRealitySightByTag(@Query("poi_city_id") String poiId, @Query("tag_id") String tagId, @Query("size") int pageCount);

        /**
         * Full-parameter variant of the same endpoint. Each null String is dropped, so callers can
         * fill only the filters they need, while size is always present.
         */
        @GET("api/live/realitysight_live_list")
        Call<LiveScenicResponse> fetchRealitySightLiveList(@Query("category") String category,
                @Query("city_id") String city_id,
                @Query("poi_city_id") String poi_city_id,
                @Query("scenic_id") String scenic_id,
                @Query("scenic_star") String scenic_star,
                @Query("context") String context,
                @Query("tag_id") String tag_id,
                @Query("size") int size);

        @GET("api/live/slow_live_list")
        Call<ArticleList> fetchSlowLiveList(@Query("poi_city_id") String city_id, @Query("scenic_id") String scenic_id,
                @Query("context") String context, @Query("size") int size);

        @GET("webpage/live/index")
        Call<RecommendLiveList> fetchLiveIndex();

        @FormUrlEncoded
        @POST("api/live/like")
        Call<LivePraiseInfo> likeLive(@Field("id") String live_id, @Field("type") String type, @Field("ref") String ref);

        /**
         * GET form of api/live/get_live_list, carrying id and type as URL parameters.
         */
        @GET("api/live/get_live_list")
        Call<VideoDetail> fetchLiveList(@Query("id") String article_id, @Query("type") String type);

        /**
         * POST form of the same path as fetchLiveList. It sends id, type and scenic_id in a form
         * body instead of the query.
         */
        @FormUrlEncoded
        @POST("api/live/get_live_list")
        Call<VideoDetail> fetchLiveListByType(@Field("id") String article_id, @Field("type") String type, @Field("scenic_id") String scenic_id);

        @GET("api/live/live_image_list")
        Call<LiveImageList> fetchLiveImages(@Query("id") String live_id, @Query("context") String context);

        /**
         * Same parameters and response type as fetchBusLine; the two differ only in the path
         * segment train or bus.
         */
        @GET("traffic/line/train")
        Call<TransportCommonResponse> fetchTrainLine(@Query("type") String type, @Query("from") String from, @Query("to") String to, @Query("date") String date);

        @GET("traffic/line/bus")
        Call<TransportCommonResponse> fetchBusLine(@Query("type") String type, @Query("from") String from, @Query("to") String to, @Query("date") String date);

        @GET("traffic/line/index")
        Call<TrafficCardResponse> fetchTrafficIndex();

        @GET("traffic/line/city_list")
        Call<TransportCityResponse> fetchTransportCities();

        @GET("api/live/condition")
        Call<LiveCondition> fetchLiveCondition();

        @GET("essentials/api/exchange")
        Call<Exchange> fetchExchange();

        @GET("api/activity/activity_list")
        Call<ActivityListResponse> fetchActivityList();

        @GET("city/global/districtlist")
        Call<DistrictList> fetchDistrictList(@Query("province_id") String province_id);

        /**
         * Size is a String here, unlike the int size elsewhere, so passing null omits it. Fetch
         * calls with an int size cannot leave it out.
         */
        @GET("webpage/live/replay-page")
        Call<RecommendLiveList.LiveReplayListResponse> fetchLiveReplayPage(@Query("context") String context, @Query("size") String size);

        @GET("webpage/live/replay-swipe")
        Call<ArticleList> fetchReplaySwipe(@Query("context") String context, @Query("size") String size);

        @GET("live/live/list_by_city")
        Call<ArticleList> fetchLiveListByCity(@Query("city_id") String city_id, @Query("context") String context, @Query("size") int size);

        @GET("live/live/list_by_scenic")
        Call<ArticleList> fetchLiveListByScenic(@Query("scenic_id") String scenic_id, @Query("context") String context, @Query("size") int size);

        @GET("city/citycard/country_list")
        Call<ArticleList> fetchCountryList(@Query("city_id") String city_id);

        @GET("destination/api/destination")
        Call<DestinationClassNet> fetchDestinations();

        /**
         * Same path as fetchScenicItems with type=district fixed in the URL. An id of "5" gives
         * scenic/api/list?type=district&id=5, while fetchScenicItems("5") gives
         * scenic/api/list?id=5.
         */
        @GET("scenic/api/list?type=district")
        Call<DataList<ScenicItem>> fetchDistrictScenics(@Query("id") String id);

        @GET("scenic/api/list")
        Call<DataList<ScenicItem>> fetchScenicItems(@Query("id") String id);

        @GET("complaint/api/banner")
        Call<ComplaintNet> fetchComplaintBanner();

        @GET("scenic/sceniccard/hot_scenic")
        Call<HotScenicResp> fetchHotScenic(@Query("city_id") String city_id);

        @GET("scenic/sceniccard/museum")
        Call<MuseumResp> fetchMuseum(@Query("city_id") String city_id);

        @GET("page/lonelyplanet/highlight")
        Call<HighlightListResponse> fetchLonelyPlanetHighlight();

        /**
         * The generic Data<Scenic> return type is read from the method signature, so the converter
         * deserializes the wrapper with Scenic as its element type.
         */
        @GET("scenic/sceniccard/info")
        Call<Data<Scenic>> fetchScenicInfo(@Query("scenic_id") String scenic_id);

        //首页搜索
        @GET("search/api/index")
        Call<HomeSearchResp> searchIndex(@Query("query_text") String query_text);

        /**
         * Both this and fetchLiveSearchBlank take no arguments and return HomeHotSearchResp, so
         * one result handler can serve either path.
         */
        @GET("search/api/blank")
        Call<HomeHotSearchResp> fetchHotSearch();

        @GET("live/search/blank")
        Call<HomeHotSearchResp> fetchLiveSearchBlank();

        /**
         * Adds a type parameter to the query text; a null type sends only query_text.
         */
        @GET("search/api/search")
        Call<HomeSearchResp> searchQuery(@Query("query_text") String query_text, @Query("type") String type);

        @GET("live/search/index")
        Call<HomeSearchResp> searchHome(@Query("query_text") String query_text);

        @GET("scenic/api/search")
        Call<HomeSearchResp> searchScenic(@Query("name") String name, @Query("city_id") String cityId);

        /**
         * The four coordinates are primitive doubles, so all four are always sent. They are
         * written as their decimal text, so 25.04 goes out as from_lat=25.04.
         */
        @GET("guide/api/navi")
        Call<MapRoute> fetchNavigation(@Query("from_lat") double from_lat, @Query("from_lng") double from_lng, @Query("to_lat") double to_lat, @Query("to_lng") double to_lng, @Query("type") String type);

        @GET("guide/api/scenic_routes")
        Call<MapGuideResp> fetchScenicRoutes(@Query("scenic_id") String scenic_id);

        /**
         * The four bounds are boxed Double, so any null one is dropped from the URL. Calling with
         * only scenicId and four nulls sends just scenic_id.
         */
        @GET("guide/api/scenic_clinic")
        Call<MapGuideResp> fetchScenicClinic(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        /**
         * This and each guide method below with the same shape take one scenic id and the same
         * four optional Double bounds, and return MapGuideResp. They differ only in the final path
         * segment, so adding one means copying this signature with a new path.
         */
        @GET("guide/api/scenic_parking")
        Call<MapGuideResp> fetchScenicParking(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_ticket")
        Call<MapGuideResp> fetchScenicTicket(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_bus")
        Call<MapGuideResp> fetchScenicBus(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_wc")
        Call<MapGuideResp> fetchScenicWc(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_camera")
        Call<MapGuideResp> fetchScenicCamera(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_shop")
        Call<MapGuideResp> fetchScenicShop(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_entertain")
        Call<MapGuideResp> fetchScenicEntertain(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_service")
        Call<MapGuideResp> fetchScenicService(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        @GET("guide/api/scenic_door")
        Call<MapGuideResp> fetchScenicDoor(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);

        /**
         * Unlike its guide neighbours, it takes only the scenic id, sends no bounds and returns
         * ScenicTabNetresponse.
         */
        @GET("guide/api/scenic_tab")
        Call<ScenicTabNetresponse> fetchScenicTab(@Query("scenic_id") String scenic_id);

        /**
         * Follows the same id-plus-optional-bounds pattern and MapGuideResp result as the
         * scenic_clinic group above.
         */
        @GET("guide/api/scenic_list")
        Call<MapGuideResp> fetchScenicList(@Query("scenic_id") String scenicId, @Query("ul_lat") Double ulLat, @Query("ul_lng") Double ulLng, @Query("lr_lat") Double lrLat, @Query("lr_lng") Double lrLng);
    }
}
