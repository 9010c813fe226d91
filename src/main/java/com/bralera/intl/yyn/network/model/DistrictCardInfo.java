/*
 * Wraps a network response describing one district card: names, codes, brief text, image, share
 * link, collect flag, weather, video and several ArticleItem sections. Gson's SerializedName maps
 * JSON keys onto fields whose names differ, such as scenics onto scenic. Most String getters pass
 * values through StringUtils.nullToEmpty, whereas getTag, the ArticleItem getters, getVideo and
 * getWeather return the stored reference, which may be null.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.model.ArticleItem;
import com.bralera.intl.yyn.model.HomeWeatherModel;
import com.bralera.intl.yyn.model.Video;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class DistrictCardInfo extends NetResponse {
    private DataBean data;

    /**
     * Returns the field as is, so it is null until setData or deserialization fills it; there is
     * no lazy default here.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {
        private String abbr;
        private String adcode;
        @SerializedName("articles")
        private ArticleItem articles;
        private String brief;
        /**
         * The only field given a starting value: ArticleItem.empty() instead of null, so
         * getCityMap has an object to return while nothing has replaced it.
         */
        @SerializedName("city_map")
        private ArticleItem cityMap = ArticleItem.empty();
        private String city_name;
        private String ename;
        private String id;
        private String image;
        /**
         * Kept as an int flag; the getter treats only 1 as collected.
         */
        private int is_collect;
        private String name;
        private String province;
        /**
         * The JSON key scenics differs from the field name, hence the annotation; the same holds
         * for city_map and video_img.
         */
        @SerializedName("scenics")
        private ArticleItem scenic;
        private String share_url;
        @SerializedName("tag")
        private String tag;
        @SerializedName("tips")
        private ArticleItem tips;
        private Video video;
        @SerializedName("video_img")
        private ArticleItem videoImage;
        private HomeWeatherModel weather;

        public String getAbbr() {
            return StringUtils.nullToEmpty(abbr);
        }

        public String getAdcode() {
            return StringUtils.nullToEmpty(adcode);
        }

        /**
         * The ArticleItem getters return the stored reference and may give null, except getCityMap
         * while its default is still in place.
         */
        public ArticleItem getArticles() {
            return articles;
        }

        public String getBrief() {
            return StringUtils.nullToEmpty(brief);
        }

        public ArticleItem getCityMap() {
            return cityMap;
        }

        public String getCity_name() {
            return StringUtils.nullToEmpty(city_name);
        }

        public String getEname() {
            return StringUtils.nullToEmpty(ename);
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public String getImage() {
            return StringUtils.nullToEmpty(image);
        }

        /**
         * True only for exactly 1, so 0, 2 or -1 all read as false.
         */
        public boolean getIs_collect() {
            return is_collect == 1;
        }

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public String getProvince() {
            return StringUtils.nullToEmpty(province);
        }

        public ArticleItem getScenic() {
            return scenic;
        }

        public String getShare_url() {
            return StringUtils.nullToEmpty(share_url);
        }

        /**
         * Returns the raw field, unlike the neighbouring String getters, so it may be null.
         */
        public String getTag() {
            return tag;
        }

        public ArticleItem getTips() {
            return tips;
        }

        public Video getVideo() {
            return video;
        }

        public ArticleItem getVideoImage() {
            return videoImage;
        }

        public HomeWeatherModel getWeather() {
            return weather;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setArticles(ArticleItem articles) {
            this.articles = articles;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCityMap(ArticleItem cityMap) {
            this.cityMap = cityMap;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Stores 1 for true and 0 for false, so a value set here reads back unchanged through
         * getIs_collect.
         */
        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect ? 1 : 0;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setScenic(ArticleItem scenic) {
            this.scenic = scenic;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTips(ArticleItem tips) {
            this.tips = tips;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public void setVideoImage(ArticleItem videoImage) {
            this.videoImage = videoImage;
        }

        public void setWeather(HomeWeatherModel weather) {
            this.weather = weather;
        }
    }
}
