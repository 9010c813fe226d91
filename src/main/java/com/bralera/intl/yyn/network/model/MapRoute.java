/*
 * Carries a route result for drawing a path on a map. It extends NetResponse and adds a data field
 * holding the route's totals, its endpoints, a polyline of AppLatLng points, a zoom level and
 * per-step instructions. DataBean getters return raw fields, so absent lists or strings come back
 * null. StepsBean getters instead pass every string through StringUtils.nullToEmpty.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.List;

@Keep
public class MapRoute extends NetResponse {

    /**
     * Null until a response or setData fills it; getData has no fallback object, unlike the lazily
     * created data in PageStart and RecommendLiveList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {

        /**
         * Distance and duration are kept as strings and passed on unparsed, so their format is
         * whatever the JSON holds.
         */
        private String distance;            // 全程距离
        private String duration;            // 全程耗时
        private AppLatLng from;
        private AppLatLng to;
        private List<AppLatLng> polyline;           // 地图坐标点列表
        /**
         * A primitive int, so a response without zoom leaves it at 0 rather than null.
         */
        private int zoom;                   // 地图缩放比例
        private String type;

        private List<StepsBean> steps;        // 路径列表

        public String getDistance() {
            return distance;
        }

        public String getDuration() {
            return duration;
        }

        public AppLatLng getFrom() {
            return from;
        }

        /**
         * May be null when the route has no polyline, and getSteps behaves the same; callers must
         * check before iterating.
         */
        public List<AppLatLng> getPolyline() {
            return polyline;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }

        public AppLatLng getTo() {
            return to;
        }

        public String getType() {
            return type;
        }

        public int getZoom() {
            return zoom;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFrom(AppLatLng from) {
            this.from = from;
        }

        public void setPolyline(List<AppLatLng> polyline) {
            this.polyline = polyline;
        }

        public void setSteps(List<StepsBean> steps) {
            this.steps = steps;
        }

        public void setTo(AppLatLng to) {
            this.to = to;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setZoom(int zoom) {
            this.zoom = zoom;
        }
    }

    /**
     * Each step's four strings are stored as given, including null, and are only run through
     * nullToEmpty when read.
     */
    @Keep
    public static class StepsBean  {

        private String icon_path;           // 路径
        private String act_desc;            // 路径描述
        private String instruction;         // 说明
        private String icon_type;           // 路径图标类型

        public String getAct_desc() {
            return StringUtils.nullToEmpty(act_desc);
        }

        public String getIcon_path() {
            return StringUtils.nullToEmpty(icon_path);
        }

        public String getIcon_type() {
            return StringUtils.nullToEmpty(icon_type);
        }

        public String getInstruction() {
            return StringUtils.nullToEmpty(instruction);
        }

        public void setAct_desc(String act_desc) {
            this.act_desc = act_desc;
        }

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }

        public void setIcon_type(String icon_type) {
            this.icon_type = icon_type;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }
    }
}
