/*
 * Models the live-home recommendation response and the nested shapes its sections use. These are
 * replay videos with their paged list and response wrapper, an extra header block, Hour24 items,
 * moment articles, and the top module with its carousel, head, images and audio. The outer data
 * field is a LiveHomeData, created empty on the first getData call when absent. Most nested
 * getters return raw fields. TopModule differs: it creates empty lists for carousel, images and
 * list, and it passes bg_color and bg_image through nullToEmpty.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Keep
public class RecommendLiveList extends NetResponse {

    /**
     * Null until Gson fills it or getData stores an empty LiveHomeData.
     */
    private LiveHomeData data;

    /**
     * 回看视频
     */
    @Keep
    public static class Video {
        /**
         * Every Video field is a raw string returned unchanged by its getter, so any of them can
         * be null when the JSON omits it.
         */
        private String         id;              // id
        private String         image;           // 图片
        private String         play_url;        // 视频播放url
        private String         title;           // 题目
        private String         url;             // 链接

        public Video() {
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPlay_url() {
            return play_url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 扩展
     */
    @Keep
    public static class Extra {
        /**
         * Plain strings with no null handling; list_title is read from its own key, separate from
         * title.
         */
        private String desc;
        private String list_title;
        private String title;

        public Extra() {
        }

        public String getDesc() {
            return desc;
        }

        public String getList_title() {
            return list_title;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setList_title(String list_title) {
            this.list_title = list_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 回看视频列表
     */
    @Keep
    public static class LiveReplayList {
        /**
         * The paging context and size are both strings and are neither parsed nor checked here.
         * Callers turning size into a number must handle missing or non-numeric values.
         */
        private String context;             // 分页
        /**
         * The annotation matches the field name, so it only pins the key against a rename.
         */
        @SerializedName("extra")
        private Extra extra;                            // 扩展
        private List<Video> list;               // 视频 列表
        private String size;                // 回看视频数量

        public LiveReplayList() {
        }

        public String getContext() {
            return context;
        }

        public Extra getExtra() {
            return extra;
        }

        public List<Video> getList() {
            return list;
        }

        public String getSize() {
            return size;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }

        public void setList(List<Video> list) {
            this.list = list;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

    /**
     * 回看视频列表
     */
    @Keep
    public static class LiveReplayListResponse extends NetResponse {
        /**
         * Wraps a LiveReplayList under NetResponse. Unlike the outer class, getData returns null
         * when the response has no data.
         */
        private LiveReplayList data;

        public LiveReplayList getData() {
            return data;
        }

        public void setData(LiveReplayList data) {
            this.data = data;
        }
    }

    /**
     * Every field carries a SerializedName equal to its own name, so Java renames do not change
     * the JSON keys read. All values, including like and play_count, are kept as strings.
     */
    @Keep
    public static class Hour24 {
        @SerializedName("add_url")
        private String add_url;
        @SerializedName("addr")
        private String addr;
        @SerializedName("brief")
        private String brief;
        @SerializedName("id")
        private String id;
        @SerializedName("like")
        private String like;
        @SerializedName("pic")
        private String pic;
        @SerializedName("play_count")
        private String play_count;
        @SerializedName("play_url")
        private String play_url;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public Hour24() {
        }

        public String getAdd_url() {
            return add_url;
        }

        public String getAddr() {
            return addr;
        }

        public String getBrief() {
            return brief;
        }

        public String getId() {
            return id;
        }

        public String getLike() {
            return like;
        }

        public String getPic() {
            return pic;
        }

        public String getPlay_count() {
            return play_count;
        }

        public String getPlay_url() {
            return play_url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAdd_url(String add_url) {
            this.add_url = add_url;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPlay_count(String play_count) {
            this.play_count = play_count;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 「时刻」data数据结构
     */
    @Keep
    public static class MomentData {
        /**
         * The JSON key descript lands in the field description, so here the Java name and the key
         * differ.
         */
        @SerializedName("descript")
        private String description;       // 模块描述
        @SerializedName("list")
        private List<Article> list;       // 文章信息的列表
        @SerializedName("title")
        private String title;             // 主标题

        public MomentData() {
        }

        public String getDescription() {
            return description;
        }

        /**
         * May be null when the response has no list.
         */
        public List<Article> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setList(List<Article> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 直播界面顶部模块数据结构
     */
    @Keep
    public static class TopModule {
        /**
         * The type is VideoDetail's nested AudiosBean; getAudios returns it raw, possibly null.
         */
        private VideoDetail.AudiosBean audios;    // 音频信息
        private String bg_color;                  // 头部背景颜色
        private String bg_image;                  // 头部背景图片
        /**
         * Backing field for getCarousel, which fills a null value with a LinkedList, while images
         * and list get ArrayLists.
         */
        private List<Article> carousel;           // 轮播直播 列表
        private Article head;                     // 首位直播信息
        private List<Image> images;               // 背景图片 列表
        private List<Article> list;               // 辅助直播 列表

        public TopModule() {
        }

        public VideoDetail.AudiosBean getAudios() {
            return audios;
        }

        public String getBg_color() {
            return StringUtils.nullToEmpty(bg_color);
        }

        public String getBg_image() {
            return StringUtils.nullToEmpty(bg_image);
        }

        public List<Article> getCarousel() {
            if (null == carousel) {
                carousel = new LinkedList<>();
            }

            return carousel;
        }

        /**
         * Returned raw, so a top module without a head entry yields null here.
         */
        public Article getHead() {
            return head;
        }

        public List<Image> getImages() {
            if (null == images) {
                images = new ArrayList<>();
            }

            return images;
        }

        /**
         * Creates and keeps an ArrayList when absent, so entries a caller adds change this
         * module's list.
         */
        public List<Article> getList() {
            if (null == list) {
                list = new ArrayList<>();
            }

            return list;
        }

        public boolean isValid() {
            // Reads the field directly, so the check does not store an empty list the way
            // getCarousel does. Validity rests on ListUtils.size(carousel) being above 0; head,
            // list and images play no part.
            return ListUtils.size(carousel) > 0;
        }

        public void setAudios(VideoDetail.AudiosBean audios) {
            this.audios = audios;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public void setCarousel(List<Article> carousel) {
            this.carousel = carousel;
        }

        public void setHead(Article head) {
            this.head = head;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        public void setList(List<Article> list) {
            this.list = list;
        }
    }

    public RecommendLiveList() {
    }

    /**
     * Stores an empty LiveHomeData on the first call when none was parsed, so later calls share
     * that instance.
     */
    public LiveHomeData getData() {
        if (null == data) {
            data = new LiveHomeData();
        }

        return data;
    }

    public void setData(LiveHomeData data) {
        this.data = data;
    }
}
