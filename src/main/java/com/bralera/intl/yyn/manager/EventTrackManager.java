/*
 * Sends user-behaviour events to the server as a form-encoded POST and ignores the reply apart
 * from a log line. Callers fill a ReportItem, using ReportItemType.toString and
 * ReportAction.getValue for the wire values, and pass it to trackEvent. trackEvent reads each
 * field through its getter, so map fields become JSON strings, and location and device id are
 * filled in at send time. The Retrofit service is created once, when INSTANCE is first used.
 */
package com.bralera.intl.yyn.manager;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tencent.map.geolocation.TencentLocation;
import com.bralera.android.tynetwork.HttpManager;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.POST;

public enum EventTrackManager {
    INSTANCE;

    private EventTrackService mTrackEventService;

    /**
     * Runs on first access to INSTANCE, so HttpManager must already be able to create services by
     * then.
     */
    EventTrackManager() {
        mTrackEventService = HttpManager.getInstance().create(EventTrackService.class);
    }

    public void trackEvent(ReportItem item) {
        // The getters run here, so getPoi and getGuid read the location and device id at send
        // time, not when the item was filled.
        retrofit2.Call<NetResponse> responseCall = mTrackEventService.reportBehavior(item.getItem_id(),
                item.getItem_type(),
                item.getAction(),
                item.getDisplay_pos(),
                item.getAttr_map(),
                item.getRecommend_attr(),
                item.getPoi(),
                item.getApp_city(),
                item.getGuid());

        // Fire-and-forget: Retrofit calls onResponse for any HTTP response, error statuses
        // included, and calls onFailure only for network or conversion errors; neither path
        // retries.
        responseCall.enqueue(new retrofit2.Callback<NetResponse>() {
            @Override
            public void onResponse(retrofit2.Call<NetResponse> call, Response<NetResponse> response) {
                timber.log.Timber.i("report event succss");
            }

            @Override
            public void onFailure(retrofit2.Call<NetResponse> call, Throwable t) {
                timber.log.Timber.i("report event error");
            }
        });
    }

    public interface EventTrackService {
        @retrofit2.http.FormUrlEncoded
        @POST("api/report/behavior")
        retrofit2.Call<NetResponse> reportBehavior(@retrofit2.http.Field("item_id") String item_id,
                                         @retrofit2.http.Field("item_type") String item_type,
                                         @retrofit2.http.Field("action") int action,
                                         @retrofit2.http.Field("display_pos") String display_pos,
                                         @retrofit2.http.Field("attr_map") String attr_map,
                                         @retrofit2.http.Field("recommend_attr") String recommend_attr,
                                         @retrofit2.http.Field("poi") String poi,
                                         @retrofit2.http.Field("app_city") String app_city,
                                         @retrofit2.http.Field("guid") String guid);
    }

    @Keep
    public static class ReportItem {
        private String item_id;
        private String item_type;
        private int action;
        /**
         * Sent as-is when the caller sets nothing: display_pos "-1" and app_city "0".
         */
        private String display_pos = "-1";
        private Map<String, String> attr_map;
        private Map<String, String> recommend_attr;
        private String poi;
        private String app_city = "0";
        private String ip;
        private String guid;

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setDisplay_pos(String display_pos) {
            this.display_pos = display_pos;
        }

        public void setAttr_map(Map<String, String> attr_map) {
            this.attr_map = attr_map;
        }

        public void setRecommend_attr(Map<String, String> recommend_attr) {
            this.recommend_attr = recommend_attr;
        }

        public void setApp_city(String app_city) {
            this.app_city = app_city;
        }

        public int getAction() {
            return action;
        }

        public String getApp_city() {
            return app_city;
        }

        /**
         * Serialises the map with CodeUtil.toJson2 on every call; without a map it returns null,
         * and the field is omitted.
         */
        public String getAttr_map() {
            return attr_map != null ? CodeUtil.toJson2(attr_map) : null;
        }

        public String getDisplay_pos() {
            return display_pos;
        }

        public String getGuid() {
            // A non-empty IMEI from PhoneInfoManager overwrites the stored guid; nothing else in
            // this class assigns guid, so without an IMEI it stays null.
            final String imei = PhoneInfoManager.INSTANCE.getImei();
            if(!TextUtils.isEmpty(imei)){
                guid = imei;
            }
            return guid;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getPoi() {
            // Formats the current location from LocationManager as "latitude,longitude"; e.g.
            // 25.04 and 102.71 give "25.04,102.71". Nothing in this class assigns poi, so without
            // a location this returns null.
            TencentLocation location = LocationManager.INSTANCE.getTencentLocation();
            if (location != null) {
                return location.getLatitude() + "," + location.getLongitude();
            }
            return poi;
        }

        public String getRecommend_attr() {
            return recommend_attr != null ? CodeUtil.toJson2(recommend_attr) : null;
        }

    }


    @Keep
    public enum ReportItemType {
        ARTICLE("article"),
        TRAVEL_LINE("hqline"),
        TRAVEL_AGENCY("ta"),
        CITY("city"),
        DISTRICT("district"),
        SCENIC("scenic"),
        LIVE("live"),
        VIDEO("video"),
        IMAGE("image");

        private String mReportItemType;

        ReportItemType(String type) {
            mReportItemType = type;
        }

        /**
         * Returns the value sent as item_type; e.g. TRAVEL_LINE gives "hqline".
         */
        @Override
        public String toString() {
            return mReportItemType;
        }
    }

    /**
     * Codes sent as action through getValue; e.g. CLICK gives 102. The codes run from 101 to 128,
     * with 117 and 121 absent.
     */
    public enum ReportAction {
        EXPOSURE(101),
        CLICK(102),
        DOWNLOAD(103),
        READ(104),
        PLAY(105),
        SHARE(106),
        LIKE(107),
        COMMENT(108),
        PAYMENT(109),
        COLLECT(110),
        SEARCH(111),
        FOLLOW(112),
        REPLY(113),
        INSTALL(114),
        OPEN(115),
        CANCEL_COLLECT(116),
        DELETE_IN_SHOPPING_CAT(118),
        COLLECT_SHOP(119),
        CANCEL_COLLECT_SHOP(120),
        CANCEL_FOLLOW(122),
        SHOPPING(123),
        CANCEL_SHOPPING(124),
        FAST_FORWARD(125),
        REWIND(126),
        NEXT_PLAY(127),
        PALY_AGAIN(128);

        private int mReportAction;

        ReportAction(int action) {
            mReportAction = action;
        }

        public int getValue() {
            return mReportAction;
        }
    }

}
