/*
 * Describes a city card response as Gson-mapped beans. CityCardInfo extends NetResponse and
 * carries one DataBean in data. DataBean holds the city's identity strings, a collect flag, and
 * section blocks: live, tips, scenic, district, articles, city map and animal/plant, plus a video
 * and a weather block. Section fields start as ArticleItem.empty(), and the video and weather
 * getters create an object on first read, so a response missing those keys still yields objects
 * rather than null. The other nested beans describe hotel lists (detail, location, review, share
 * parts) and a video with its URLs.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.List;

@Keep
public class CityCardInfo extends NetResponse {

    /**
     * Payload of the response; left null when the JSON has no data key, and getData returns it
     * without a check.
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
        @SerializedName("id")
        private String id;

        private String name;

        @SerializedName("abbr")
        private String abbr;

        @SerializedName("ename")
        private String ename;

        @SerializedName("adcode")
        private String adcode;

        @SerializedName("image")
        private String image;

        /**
         * Bound by the field name priv; stays 0 when the key is absent.
         */
        private int priv;

        @SerializedName("province")
        private String province;

        private String share_url;

        private String slogan;

        @SerializedName("tag")
        private String tag;

        /**
         * Kept as the raw int from the JSON; getIs_collect and setIs_collect translate it to and
         * from a boolean.
         */
        private int is_collect;

        /**
         * Unlike getAdcode, getSlogan and getTag, which return their field as stored, this and
         * most other string getters here route the field through StringUtils.nullToEmpty.
         */
        public String getAbbr() {
            return StringUtils.nullToEmpty(abbr);
        }

        public String getAdcode() {
            return adcode;
        }

        public String getBrief() {
            return StringUtils.nullToEmpty(brief);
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

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public int getPriv() {
            return priv;
        }

        public String getProvince() {
            return StringUtils.nullToEmpty(province);
        }

        public String getShare_url() {
            return StringUtils.nullToEmpty(share_url);
        }

        public String getSlogan() {
            return slogan;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Compares with 1 exactly, so 0, 2, or a missing key (left at 0) all read as not
         * collected.
         */
        public boolean getIs_collect() {
            return is_collect == 1;
        }

        /**
         * Writes back 1 or 0. A round trip through this setter keeps the boolean but replaces any
         * other stored number, such as 2, with 1 or 0.
         */
        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect ? 1 : 0;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPriv(int priv) {
            this.priv = priv;
        }

        @SerializedName("brief")
        private String brief;

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * Returns whatever is stored, including a null passed to setLive; only the initial value
         * is ArticleItem.empty().
         */
        public ArticleItem getLive() {
            return live;
        }

        public void setLive(ArticleItem live) {
            this.live = live;
        }

        /**
         * The JSON key lives is stored in the singular field live. When Gson builds DataBean
         * through its no-arg constructor and the key is absent, the empty default stays in place.
         */
        @SerializedName("lives")
        private ArticleItem live = ArticleItem.empty();

        public ArticleItem getTips() {
            return tips;
        }

        public void setTips(ArticleItem tips) {
            this.tips = tips;
        }

        //攻略
        @SerializedName("tips")
        private ArticleItem tips = ArticleItem.empty();

        /**
         * Returns the block read from the JSON key scenics; like the other section getters it does
         * no null replacement.
         */
        public ArticleItem getScenic() {
            return scenic;
        }

        public void setScenic(ArticleItem scenic) {
            this.scenic = scenic;
        }

        //景点
        @SerializedName("scenics")
        private ArticleItem scenic = ArticleItem.empty();

        /**
         * Returns the block read from the JSON key citys, which is kept in the field named
         * district.
         */
        public ArticleItem getDistrict() {
            return district;
        }

        public void setDistrict(ArticleItem district) {
            this.district = district;
        }

        //行政区
        @SerializedName("citys")
        private ArticleItem district = ArticleItem.empty();

        //文章
        @SerializedName("articles")
        private ArticleItem articles = ArticleItem.empty();

        //城市地图
        @SerializedName("city_map")
        private ArticleItem cityMap = ArticleItem.empty();

        //视频推荐
        @SerializedName("video")
        private Video video;

        //动植物百科
        @SerializedName("animal_plant")
        private ArticleItem animalPlant = ArticleItem.empty();

        //天气
        @SerializedName("weather")
        private HomeWeatherModel weather;

        /**
         * Creates and stores an empty HomeWeatherModel when none was parsed or set. Later calls
         * return that same instance, and a setWeather(null) lasts only until the next read.
         */
        public HomeWeatherModel getWeather() {
            if(weather == null){
                weather = new HomeWeatherModel();
            }
            return weather;
        }

        public void setWeather(HomeWeatherModel weather) {
            this.weather = weather;
        }

        /**
         * Same lazy pattern as getWeather: a missing video block becomes a stored new Video whose
         * string getters then return their nullToEmpty results.
         */
        public Video getVideo() {
            if (video == null) {
                video = new Video();
            }
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        /**
         * Backed by the key animal_plant; starts as ArticleItem.empty().
         */
        public ArticleItem getAnimalPlant() {
            return animalPlant;
        }

        public void setAnimalPlant(ArticleItem animalPlant) {
            this.animalPlant = animalPlant;
        }

        public ArticleItem getArticles() {
            return articles;
        }

        public void setArticles(ArticleItem articles) {
            this.articles = articles;
        }

        /**
         * Backed by the key city_map; starts as ArticleItem.empty().
         */
        public ArticleItem getCityMap() {
            return cityMap;
        }

        public void setCityMap(ArticleItem cityMap) {
            this.cityMap = cityMap;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }
    }

    /**
     * A titled hotel list. getTitle routes through nullToEmpty, while getList returns the parsed
     * list as is, which is null when the key is missing.
     */
    @Keep
    public static class HotelsBean {
        private String title;
        private List<HotelItem> list;

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<HotelItem> getList() {
            return list;
        }

        public void setList(List<HotelItem> list) {
            this.list = list;
        }
    }

    @Keep
    public static class HotelItem {
        private String hotel_id;
        private HotelDetailBean hotel_detail;
        private int low_rate;
        private Credit credit;
        private ReviewBean review;
        private ShareModelFromSever share;

        public ShareModelFromSever getShare() {
            return share;
        }

        public void setShare(ShareModelFromSever share) {
            this.share = share;
        }


        public String getHotel_id() {
            return StringUtils.nullToEmpty(hotel_id);
        }

        public void setHotel_id(String hotel_id) {
            this.hotel_id = hotel_id;
        }

        public HotelDetailBean getHotel_detail() {
            return hotel_detail;
        }

        public void setHotel_detail(HotelDetailBean hotel_detail) {
            this.hotel_detail = hotel_detail;
        }

        public int getLow_rate() {
            return low_rate;
        }

        public void setLow_rate(int low_rate) {
            this.low_rate = low_rate;
        }

        public Credit getCredit() {
            return credit;
        }

        public void setCredit(Credit credit) {
            this.credit = credit;
        }

        public ReviewBean getReview() {
            return review;
        }

        public void setReview(ReviewBean review) {
            this.review = review;
        }
    }

    /**
     * Hotel detail. Address and distance are returned as stored, while the ids, cover image URL,
     * name and phone go through nullToEmpty. Distance is kept as the string received.
     */
    @Keep
    public static class HotelDetailBean {
        private String city_id;
        private String district_id;
        private String address;
        private String cover_image_url;
        private String hotel_name;
        private String phone;
        private String distance;
        private int star_rate;

        public int getStar_rate() {
            return star_rate;
        }

        public void setStar_rate(int star_rate) {
            this.star_rate = star_rate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity_id() {
            return StringUtils.nullToEmpty(city_id);
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getDistrict_id() {
            return StringUtils.nullToEmpty(district_id);
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getCover_image_url() {
            return StringUtils.nullToEmpty(cover_image_url);
        }

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }

        public String getHotel_name() {
            return StringUtils.nullToEmpty(hotel_name);
        }

        public void setHotel_name(String hotel_name) {
            this.hotel_name = hotel_name;
        }

        public String getPhone() {
            return StringUtils.nullToEmpty(phone);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Declared after the accessors, but Gson binds it by its name loc regardless of where it
         * sits in the class.
         */
        private LocBean loc;

        public LocBean getLoc() {
            return loc;
        }

        public void setLoc(LocBean loc) {
            this.loc = loc;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    /**
     * A location made of a type string and a list of Double coordinates. getCoordinates returns
     * the parsed list directly, so its length and order are whatever the JSON supplied.
     */
    @Keep
    public static class LocBean {
        private String type;
        private List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<Double> coordinates) {
            this.coordinates = coordinates;
        }


        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Review figures as plain ints; any key missing from the JSON leaves its field at 0.
     */
    @Keep
    public static class ReviewBean {
        private int count;
        private int score;
        private int good;
        private int poor;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public int getPoor() {
            return poor;
        }

        public void setPoor(int poor) {
            this.poor = poor;
        }
    }


    /**
     * Video metadata. Size and duration are ints left at 0 when absent, and every string getter,
     * get_id included, goes through nullToEmpty.
     */
    @Keep
    public static class Video {
        @SerializedName("title")
        private String title;

        private String _id;

        private int size;

        @SerializedName("duration")
        private int duration;

        @SerializedName("cover_url")
        private String cover_url;

        @SerializedName("play_url")
        private String play_url;

        @SerializedName("src_url")
        private String src_url;

        private String brief;
        private String content;

        public String getBrief() {
            return StringUtils.nullToEmpty(brief);
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getContent() {
            return StringUtils.nullToEmpty(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover_url() {
            return StringUtils.nullToEmpty(cover_url);
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getPlay_url() {
            return StringUtils.nullToEmpty(play_url);
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getSrc_url() {
            return StringUtils.nullToEmpty(src_url);
        }

        public void setSrc_url(String src_url) {
            this.src_url = src_url;
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String get_id() {
            return StringUtils.nullToEmpty(_id);
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
