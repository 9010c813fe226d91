/*
 * Holds one feed entry as a mutable bean, filled either by JSON mapping or by setters, and passes
 * it between Android components as a Parcelable. Most string getters pass the raw field through
 * StringUtils.nullToEmpty or an inline null check. The short methods required by the section-item
 * interfaces delegate to those getters, so list adapters can read the same object through several
 * views. The type string drives the two live checks, and a non-null ad payload drives isAd.
 * writeToParcel and the Parcel constructor share one fixed field order, and a change to either
 * must be made in both.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.adapter.section.ArticleSectionItem;
import com.bralera.intl.yyn.adapter.section.LiveSectionItem;
import com.bralera.intl.yyn.adapter.section.TypedSectionItem;
import com.bralera.intl.yyn.network.model.AdDateEntry;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Article implements Parcelable, LiveSectionItem, ArticleSectionItem, TypedSectionItem {
    private String addr;
    private String addr_url;
    private String author;
    private String avg_price;
    private String coral_id;
    private String idle_playurl;
    private String id;
    private String like;
    private String low_price;
    private String type;
    private String view_num;
    private String collect_num;
    private String remind_count;
    private String play_url;
    private String breakdown_playurl;
    private int status;
    private String tag;
    private String title;
    private String subtitle;
    private String pic;
    private String h5_url;
    private String head_img_url;
    private String item_type;
    private String time;
    /**
     * May be null; the parcel carries it with writeDoubleArray and createDoubleArray, so a null
     * array comes back as null rather than empty.
     */
    private double[] poi;
    private String category;
    /**
     * Held as a boolean but parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean is_selected;
    private int image_position;
    private String opstatus;
    private String record_url;
    private long event_time;
    private int is_subscribe;
    private ShareModelFromSever share;
    private int is_collect;// 是否已经收藏，0无1有
    /**
     * Compared against exactly 1 by isNight, so any other stored value reads as false.
     */
    private int is_night;// 是否在夜游文章范围，1是
    private HomeWeatherModel weather;// 天气
    private String __ref;
    private String nightwarning;
    private String enable_anchor;
    private String is_anchor;
    private String anchor_coral_id;
    private LiveAudio audios;
    private String bg_image;
    private String bg_color;
    private List<Image> images;
    private String content;
    private List<AnimalPlant> list;
    private String audience;//在线人数观看人数

    private String brief;
    private String comment;
    private int isCollection;
    /**
     * Gson fills this field from the JSON key ad_data, not ad_date; a non-null value alone is what
     * makes isAd return true.
     */
    @SerializedName("ad_data")
    private AdDateEntry ad_date;

    private String playlist_id;
    private Music music;

    /**
     * Nested Parcelable of id, name and src. The Parcel constructor reads them in the same id,
     * name, src order that writeToParcel writes; a new field must be added at the same position in
     * both.
     */
    public static class Music implements Parcelable {
        String src;
        String name;
        String id;

        protected Music(Parcel in) {
            id = in.readString();
            name = in.readString();
            src = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSrc() {
            return src;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(src);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcelable contract requires this field; Article's Parcel constructor reaches it
         * through readParcelable with Music's class loader.
         */
        public static final Creator<Music> CREATOR = new Creator<Music>() {
            @Override
            public Music createFromParcel(Parcel in) {
                return new Music(in);
            }

            @Override
            public Music[] newArray(int size) {
                return new Music[size];
            }
        };
    }

    /**
     * Leaves every field at its Java default: strings, arrays, lists and nested objects null,
     * numbers 0, flags false. Most string getters shield callers from those nulls, but getLike,
     * getType, getPlaylist_id, getList and the object getters do not.
     */
    public Article() {

    }

    /**
     * Delegates to view_num through getView_num, so this count differs from liveViewCount, which
     * reads audience.
     */
    @Override
    public String articleViewCount() {
        return getView_num();
    }

    public AdDateEntry getAd_date() {
        return ad_date;
    }

    /**
     * Uses an inline null check where most getters call StringUtils.nullToEmpty; a null addr
     * yields an empty string.
     */
    public String getAddr() {
        return addr == null ? "" : addr;
    }

    public String getAddr_url() {
        return StringUtils.nullToEmpty(addr_url);
    }

    public String getAnchor_coral_id() {
        return StringUtils.nullToEmpty(anchor_coral_id);
    }

    public String getAudience() {
        return StringUtils.nullToEmpty(audience);
    }

    public LiveAudio getAudios() {
        return audios;
    }

    public String getAuthor() {
        return StringUtils.nullToEmpty(author);
    }

    public String getAvg_price() {
        return StringUtils.nullToEmpty(avg_price);
    }

    public String getBg_color() {
        return StringUtils.nullToEmpty(bg_color);
    }

    public String getBg_image() {
        return StringUtils.nullToEmpty(bg_image);
    }

    public String getBreakdown_playurl() {
        return StringUtils.nullToEmpty(breakdown_playurl);
    }

    public String getBrief() {
        return brief == null ? "" : brief;
    }

    public String getCategory() {
        return StringUtils.nullToEmpty(category);
    }

    public String getCollect_num() {
        return StringUtils.nullToEmpty(collect_num);
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public String getContent() {
        return StringUtils.nullToEmpty(content);
    }

    public String getCoral_id() {
        return StringUtils.nullToEmpty(coral_id);
    }

    public String getEnable_anchor() {
        return StringUtils.nullToEmpty(enable_anchor);
    }

    public long getEvent_time() {
        return event_time;
    }

    public String getH5Url() {
        return StringUtils.nullToEmpty(h5_url);
    }

    /**
     * Returns the same value as getHead_img_url; both read head_img_url.
     */
    public String getHeadImgUrl() {
        return StringUtils.nullToEmpty(head_img_url);
    }

    public String getHead_img_url() {
        return StringUtils.nullToEmpty(head_img_url);
    }

    /**
     * Passes id through StringUtils.nullToEmpty; id() further down returns the raw field, which
     * can still be null.
     */
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public String getIdle_playurl() {
        return StringUtils.nullToEmpty(idle_playurl);
    }

    public int getImage_position() {
        return image_position;
    }

    /**
     * Replaces a null list with a new empty ArrayList and stores it, so a caller can add to the
     * returned list and see the additions on the next call. A list set through setImages or read
     * from a parcel is returned as is.
     */
    public List<Image> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getIs_anchor() {
        return StringUtils.nullToEmpty(is_anchor);
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    /**
     * Same value as getItem_type; both read item_type.
     */
    public String getItemType() {
        return StringUtils.nullToEmpty(item_type);
    }

    public String getItem_type() {
        return StringUtils.nullToEmpty(item_type);
    }

    /**
     * Returns the raw field, so unlike most string getters it can return null.
     */
    public String getLike() {
        return like;
    }

    /**
     * Unlike getImages, there is no fallback here, so this returns null when no list was set or
     * parcelled.
     */
    public List<AnimalPlant> getList() {
        return list;
    }

    public String getLow_price() {
        return StringUtils.nullToEmpty(low_price);
    }

    public Music getMusic() {
        return music;
    }

    public String getNightwarning() {
        return StringUtils.nullToEmpty(nightwarning);
    }

    public String getOpstatus() {
        return StringUtils.nullToEmpty(opstatus);
    }

    public String getPic() {
        return StringUtils.nullToEmpty(pic);
    }

    public String getPlay_url() {
        return StringUtils.nullToEmpty(play_url);
    }

    /**
     * Raw field, may be null.
     */
    public String getPlaylist_id() {
        return playlist_id;
    }

    public double[] getPoi() {
        return poi;
    }

    public String getRecord_url() {
        return StringUtils.nullToEmpty(record_url);
    }

    public String getRemind_count() {
        return StringUtils.nullToEmpty(remind_count);
    }

    public ShareModelFromSever getShare() {
        return share;
    }

    public int getStatus() {
        return status;
    }

    public String getSubtitle() {
        return StringUtils.nullToEmpty(subtitle);
    }

    public String getTag() {
        return StringUtils.nullToEmpty(tag);
    }

    public String getTime() {
        return StringUtils.nullToEmpty(time);
    }

    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    /**
     * Raw field, may be null; isSlowLive and isEventLive guard against null before they compare.
     */
    public String getType() {
        return type;
    }

    public String getView_num() {
        return StringUtils.nullToEmpty(view_num);
    }

    public HomeWeatherModel getWeather() {
        return weather;
    }

    public String get__ref() {
        return StringUtils.nullToEmpty(__ref);
    }

    @Override
    public String h5Url() {
        return getH5Url();
    }

    /**
     * Returns the raw id with no null shielding, unlike getId.
     */
    @Override
    public String id() {
        return id;
    }

    public boolean isAd() {
        return ad_date != null;
    }

    /**
     * Trims before comparing, so " 3 " counts as true, while null or any other value such as "30"
     * gives false. A trimmed value cannot equal both "3" and "1", so this and isSlowLive are never
     * both true.
     */
    public boolean isEventLive() {
        return type != null && type.trim().equals("3");
    }

    /**
     * True only for exactly 1, so 0, 2 or any other value read from JSON or a parcel reads as not
     * collected.
     */
    public boolean isIs_collect() {
        return is_collect == 1;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean isNight() {
        return is_night == 1;
    }

    /**
     * Same trim-and-compare rule as isEventLive, but against "1"; for example " 1" gives true and
     * null gives false.
     */
    public boolean isSlowLive() {
        return type != null && type.trim().equals("1");
    }

    @Override
    public String itemType() {
        return getItemType();
    }

    /**
     * Reads audience through getAudience, so a missing value yields whatever
     * StringUtils.nullToEmpty returns, not null.
     */
    @Override
    public String liveViewCount() {
        return getAudience();
    }

    @Override
    public String picUrl() {
        return getPic();
    }

    public void setAd_date(AdDateEntry ad_date) {
        this.ad_date = ad_date;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddr_url(String addr_url) {
        this.addr_url = addr_url;
    }

    public void setAnchor_coral_id(String anchor_coral_id) {
        this.anchor_coral_id = anchor_coral_id;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public void setAudios(LiveAudio audios) {
        this.audios = audios;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setBreakdown_playurl(String breakdown_playurl) {
        this.breakdown_playurl = breakdown_playurl;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoral_id(String coral_id) {
        this.coral_id = coral_id;
    }

    public void setEnable_anchor(String enable_anchor) {
        this.enable_anchor = enable_anchor;
    }

    public void setEvent_time(long event_time) {
        this.event_time = event_time;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdle_playurl(String idle_playurl) {
        this.idle_playurl = idle_playurl;
    }

    public void setImage_position(int image_position) {
        this.image_position = image_position;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    /**
     * Stores the flag as 1 or 0 in the int field so isIs_collect and the parcel's writeInt use one
     * encoding; for example, true stores 1 and isIs_collect then reads true.
     */
    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect ? 1 : 0;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setList(List<AnimalPlant> list) {
        this.list = list;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setNightwarning(String nightwarning) {
        this.nightwarning = nightwarning;
    }

    public void setOpstatus(String opstatus) {
        this.opstatus = opstatus;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPoi(double[] poi) {
        this.poi = poi;
    }

    public void setRecord_url(String record_url) {
        this.record_url = record_url;
    }

    public void setRemind_count(String remind_count) {
        this.remind_count = remind_count;
    }

    public void setShare(ShareModelFromSever share) {
        this.share = share;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public void setWeather(HomeWeatherModel weather) {
        this.weather = weather;
    }

    public void set__ref(String __ref) {
        this.__ref = __ref;
    }

    @Override
    public String tag() {
        return getTag();
    }

    @Override
    public String title() {
        return getTitle();
    }

    /**
     * Returns the same h5_url value as h5Url(), for the interface that asks for a plain url.
     */
    @Override
    public String url() {
        return getH5Url();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel has no field names, so the Parcel constructor must read the same types in exactly
     * this sequence. The sequence differs from declaration order, and one missed or swapped read
     * shifts every later value. Nested objects go through writeParcelable with flags passed on,
     * and lists through writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.coral_id);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.content);
        dest.writeString(this.head_img_url);
        dest.writeString(this.item_type);
        dest.writeString(this.h5_url);
        dest.writeString(this.tag);
        dest.writeString(this.author);
        dest.writeString(this.audience);
        dest.writeString(this.remind_count);
        dest.writeString(this.avg_price);
        dest.writeString(this.low_price);
        dest.writeString(this.time);
        dest.writeString(this.play_url);
        dest.writeString(this.breakdown_playurl);
        dest.writeString(this.idle_playurl);
        dest.writeInt(this.status);
        dest.writeString(this.type);
        dest.writeString(this.view_num);
        dest.writeString(this.collect_num);
        dest.writeDoubleArray(this.poi);
        // Booleans go through a single byte; the Parcel constructor turns any non-zero byte back
        // into true.
        dest.writeByte(this.is_selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.image_position);
        dest.writeString(this.category);
        dest.writeString(this.opstatus);
        dest.writeString(this.record_url);
        dest.writeLong(this.event_time);
        dest.writeInt(this.is_subscribe);
        // writeParcelable handles a null object by writing a null marker, and readParcelable in
        // the constructor turns that marker back into null.
        dest.writeParcelable(this.share, flags);
        dest.writeInt(this.is_collect);
        dest.writeString(this.like);
        dest.writeInt(this.is_night);
        dest.writeParcelable(this.weather, flags);
        dest.writeString(this.__ref);
        dest.writeString(this.nightwarning);
        dest.writeString(this.enable_anchor);
        dest.writeString(this.is_anchor);
        dest.writeString(this.anchor_coral_id);
        dest.writeParcelable(this.audios, flags);
        dest.writeString(this.bg_image);
        dest.writeString(this.bg_color);
        // writeTypedList writes the size, or -1 for a null list, followed by each element;
        // createTypedArrayList undoes this with the matching CREATOR.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.list);
        dest.writeString(this.addr);
        dest.writeString(this.addr_url);
        dest.writeString(this.brief);
        dest.writeString(this.comment);
        dest.writeInt(this.isCollection);
        dest.writeParcelable(this.ad_date, flags);
        dest.writeString(this.playlist_id);
        dest.writeParcelable(this.music, flags);
    }

    /**
     * Mirrors writeToParcel step by step, so a new field means inserting the write and the read at
     * the same position in both. Each nested Parcelable is read with its own class's loader so
     * that its CREATOR can be found.
     */
    protected Article(Parcel in) {
        this.id = in.readString();
        this.coral_id = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.content = in.readString();
        this.head_img_url = in.readString();
        this.item_type = in.readString();
        this.h5_url = in.readString();
        this.tag = in.readString();
        this.author = in.readString();
        this.audience = in.readString();
        this.remind_count = in.readString();
        this.avg_price = in.readString();
        this.low_price = in.readString();
        this.time = in.readString();
        this.play_url = in.readString();
        this.breakdown_playurl = in.readString();
        this.idle_playurl = in.readString();
        this.status = in.readInt();
        this.type = in.readString();
        this.view_num = in.readString();
        this.collect_num = in.readString();
        this.poi = in.createDoubleArray();
        this.is_selected = in.readByte() != 0;
        this.image_position = in.readInt();
        this.category = in.readString();
        this.opstatus = in.readString();
        this.record_url = in.readString();
        this.event_time = in.readLong();
        this.is_subscribe = in.readInt();
        this.share = in.readParcelable(ShareModelFromSever.class.getClassLoader());
        this.is_collect = in.readInt();
        this.like = in.readString();
        this.is_night = in.readInt();
        this.weather = in.readParcelable(HomeWeatherModel.class.getClassLoader());
        this.__ref = in.readString();
        this.nightwarning = in.readString();
        this.enable_anchor = in.readString();
        this.is_anchor = in.readString();
        this.anchor_coral_id = in.readString();
        this.audios = in.readParcelable(LiveAudio.class.getClassLoader());
        this.bg_image = in.readString();
        this.bg_color = in.readString();
        // Yields a fresh ArrayList, or null if a null list was written, so getImages may still
        // need its lazy fallback after unparcelling.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.list = in.createTypedArrayList(AnimalPlant.CREATOR);
        this.addr = in.readString();
        this.addr_url = in.readString();
        this.brief = in.readString();
        this.comment = in.readString();
        this.isCollection = in.readInt();
        this.ad_date = in.readParcelable(AdDateEntry.class.getClassLoader());
        this.playlist_id = in.readString();
        this.music = in.readParcelable(Music.class.getClassLoader());
    }

    /**
     * Used by the framework, and by ArticleItem through createTypedArrayList, to rebuild articles;
     * newArray only allocates and leaves every slot null.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
