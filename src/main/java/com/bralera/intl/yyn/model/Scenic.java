/*
 * Holds one scenic spot's data and lets it travel between Android components as a Parcelable, with
 * nested Notice, NoticeImageItem, Poi and Map types for its sub-records. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so any change to one must be
 * mirrored in the other; Notice, Poi and Map follow the same pairing. Most String getters pass
 * their field through StringUtils.nullToEmpty, while object and list getters return the field
 * itself. @Keep on the class and on each nested type tells code shrinking to leave them and their
 * members in place.
 */
package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class Scenic implements Parcelable {
    String id;
    private String firstImage;
    String parent_id;
    private String tag;
    String addr;
    String province;
    String city;
    String abbr;
    String map_url;
    String name;
    String population;
    String grade;
    String brief;
    String introduce;
    String image;
    String busi_time;
    String max_capacity;
    String fit_capacity;
    /**
     * Travels as one byte at the very end of the parcel layout: 1 for true, 0 for false.
     */
    private boolean has_guide;
    String region_id;
    String audio_scheme;
    int type;
    int kind;
    int duration;
    /**
     * Holds 1 for collected and 0 otherwise; isCollect and setCollect are the only accessors and
     * keep to that 0/1 form.
     */
    int is_collect;
    int hot;
    int ticket_is_buy;
    Video video;
    Loc loc;
    ArticleItem tips;
    Poi poi;
    Map map;
    /**
     * Parcelled after map, using HomeWeatherModel's class loader on the way back in.
     */
    private HomeWeatherModel weather;
    private String name_cn;
    private String addr_cn;

    public String getAddr_cn() {
        return addr_cn;
    }

    public void setAddr_cn(String addr_cn) {
        this.addr_cn = addr_cn;
    }

    /**
     * Leaves every field at its Java default: null references, 0 for the ints and false for
     * has_guide.
     */
    public Scenic() {
    }

    ArrayList<Audio> audio;
    ArrayList<Notice> notice;
    ArticleItem best_spot; // 当地精华
    ArticleItem lives; // 当地活动
    ArticleItem articles; // 相关攻略

    /**
     * Used by Parcel readers to rebuild a Scenic through the protected Parcel constructor;
     * newArray only allocates, so every slot starts null.
     */
    public static final Creator<Scenic> CREATOR = new Creator<Scenic>() {
        @Override
        public Scenic createFromParcel(Parcel in) {
            return new Scenic(in);
        }

        @Override
        public Scenic[] newArray(int size) {
            return new Scenic[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Exposes busi_time under the name getOpenTime, passed through StringUtils.nullToEmpty.
     */
    public String getOpenTime() {
        return StringUtils.nullToEmpty(busi_time);
    }

    public HomeWeatherModel getWeather() {
        return weather;
    }

    public void setWeather(HomeWeatherModel weather) {
        this.weather = weather;
    }

    /**
     * Returned as is, unlike most String getters here, so it may be null; getAddr_cn and getTag
     * behave the same way.
     */
    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public boolean isHas_guide() {
        return has_guide;
    }

    public void setHas_guide(boolean has_guide) {
        this.has_guide = has_guide;
    }

    /**
     * Parcel reads are positional, so each read must match the write at the same position in
     * writeToParcel. If, for example, the reads of type and name were swapped, the int written for
     * type would be consumed as the start of a string and every later field would come back wrong.
     */
    protected Scenic(Parcel in) {
        id = in.readString();
        parent_id = in.readString();
        type = in.readInt();
        name = in.readString();
        abbr = in.readString();
        brief = in.readString();
        introduce = in.readString();
        grade = in.readString();
        province = in.readString();
        city = in.readString();
        image = in.readString();
        // readParcelable gives null wherever writeParcelable was handed null, so video, tips, loc,
        // best_spot, lives, articles, poi, map and weather can all be null after unparcelling.
        video = in.readParcelable(Video.class.getClassLoader());
        tips = in.readParcelable(ArticleItem.class.getClassLoader());
        busi_time = in.readString();
        map_url = in.readString();
        region_id = in.readString();
        // Pairs with writeTypedList; the element type is not stored in the parcel, which is why
        // Audio.CREATOR has to be supplied here, and a list written as null comes back as null.
        audio = in.createTypedArrayList(Audio.CREATOR);
        audio_scheme = in.readString();
        loc = in.readParcelable(Loc.class.getClassLoader());
        addr = in.readString();
        notice = in.createTypedArrayList(Notice.CREATOR);
        is_collect = in.readInt();
        duration = in.readInt();
        best_spot = in.readParcelable(ArticleItem.class.getClassLoader());
        lives = in.readParcelable(ArticleItem.class.getClassLoader());
        articles = in.readParcelable(ArticleItem.class.getClassLoader());
        kind = in.readInt();
        ticket_is_buy = in.readInt();
        poi = in.readParcelable(Poi.class.getClassLoader());
        max_capacity = in.readString();
        fit_capacity = in.readString();
        population = in.readString();
        hot = in.readInt();
        map = in.readParcelable(Map.class.getClassLoader());
        weather = in.readParcelable(HomeWeatherModel.class.getClassLoader());
        addr_cn = in.readString();
        name_cn = in.readString();
        tag = in.readString();
        // Turns the byte back into a boolean; any non-zero value counts as true.
        has_guide = in.readByte() != 0;
    }

    public String getAbbr() {
        return StringUtils.nullToEmpty(abbr);
    }

    public String getAddr() {
        return StringUtils.nullToEmpty(addr);
    }

    /**
     * Hands out the stored list itself, so changes made by a caller show up in this Scenic; the
     * result may be null, and getNotice behaves the same way.
     */
    public ArrayList<Audio> getAudio() {
        return audio;
    }

    public String getAudioScheme() {
        return StringUtils.nullToEmpty(audio_scheme);
    }

    public ArticleItem getBestSpot() {
        return best_spot;
    }

    public String getBrief() {
        return StringUtils.nullToEmpty(brief);
    }

    /**
     * Backed by the image field, not firstImage; the two are separate values with separate
     * accessors.
     */
    public String getCoverImage() {
        return StringUtils.nullToEmpty(image);
    }

    public String getFit_capacity() {
        return StringUtils.nullToEmpty(fit_capacity);
    }

    public String getGrade() {
        return StringUtils.nullToEmpty(grade);
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public ArticleItem getLives() {
        return lives;
    }

    public Map getMap() {
        return map;
    }

    public String getMax_capacity() {
        return StringUtils.nullToEmpty(max_capacity);
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public ArrayList<Notice> getNotice() {
        return notice;
    }

    public Poi getPoi() {
        return poi;
    }

    public String getPopulation() {
        return StringUtils.nullToEmpty(population);
    }

    public ArticleItem getTips() {
        return tips;
    }

    /**
     * Returns the articles field.
     */
    public ArticleItem getTravelNotes() {
        return articles;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * True only when is_collect is exactly 1, so a value such as 2 reads as not collected.
     */
    public boolean isCollect() {
        return is_collect == 1;
    }

    public String getRegionId() {
        return StringUtils.nullToEmpty(region_id);
    }

    public int getHot() {
        return hot;
    }

    public void setCollect(boolean isCollect) {
        this.is_collect = isCollect ? 1 : 0;
    }

    /**
     * firstImage has no slot in writeToParcel, so a Scenic rebuilt by CREATOR starts with it null
     * and this getter passes that through StringUtils.nullToEmpty.
     */
    public String getFirstImage() {
        return StringUtils.nullToEmpty(firstImage);
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public void setMax_capacity(String max_capacity) {
        this.max_capacity = max_capacity;
    }

    public void setFit_capacity(String fit_capacity) {
        this.fit_capacity = fit_capacity;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    /**
     * 0 means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them back. A new field needs a
     * write here and a read at the same position there, and flags are handed on to each nested
     * writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parent_id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(abbr);
        dest.writeString(brief);
        dest.writeString(introduce);
        dest.writeString(grade);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(image);
        dest.writeParcelable(video, flags);
        dest.writeParcelable(tips, flags);
        dest.writeString(busi_time);
        dest.writeString(map_url);
        dest.writeString(region_id);
        // Writes each Audio through its own writeToParcel without recording a class name; the
        // reader rebuilds the items with Audio.CREATOR.
        dest.writeTypedList(audio);
        dest.writeString(audio_scheme);
        dest.writeParcelable(loc, flags);
        dest.writeString(addr);
        dest.writeTypedList(notice);
        dest.writeInt(is_collect);
        dest.writeInt(duration);
        dest.writeParcelable(best_spot, flags);
        dest.writeParcelable(lives, flags);
        dest.writeParcelable(articles, flags);
        dest.writeInt(kind);
        dest.writeInt(ticket_is_buy);
        dest.writeParcelable(poi, flags);
        dest.writeString(max_capacity);
        dest.writeString(fit_capacity);
        dest.writeString(population);
        dest.writeInt(hot);
        dest.writeParcelable(map, flags);
        dest.writeParcelable(weather, flags);
        dest.writeString(addr_cn);
        dest.writeString(name_cn);
        dest.writeString(tag);
        // One byte, 1 or 0, to match the readByte that closes the Parcel constructor.
        dest.writeByte((byte) (has_guide ? 1 : 0));
    }

    /**
     * One notice entry: a title, an int type, text content and a list of image items, parcelled in
     * that order.
     */
    @Keep
    public static class Notice implements Parcelable {
        String title;
        int type;
        String content;
        ArrayList<NoticeImageItem> content_arr;

        public static final Creator<Notice> CREATOR = new Creator<Notice>() {
            @Override
            public Notice createFromParcel(Parcel in) {
                return new Notice(in);
            }

            @Override
            public Notice[] newArray(int size) {
                return new Notice[size];
            }
        };

        public String getContent() {
            return StringUtils.nullToEmpty(content);
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public ArrayList<NoticeImageItem> getContentArray() {
            return content_arr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(type);
            dest.writeString(content);
            // writeList records each element generically; since NoticeImageItem is Serializable
            // rather than Parcelable, each item goes through Java serialization.
            dest.writeList(content_arr);
        }

        protected Notice(Parcel in) {
            title = in.readString();
            type = in.readInt();
            content = in.readString();
            // readList fills an existing list rather than creating one, so an empty list is made
            // first; content_arr is therefore non-null after unparcelling.
            content_arr = new ArrayList<>();
            in.readList(content_arr, NoticeImageItem.class.getClassLoader());
        }

        public Notice() {
        }
    }

    /**
     * Text-and-image pair used inside a Notice; being Serializable lets it ride inside Notice's
     * parcel through writeList and readList.
     */
    @Keep
    public static class NoticeImageItem implements java.io.Serializable {
        String content;
        String img;

        public String getContent() {
            return StringUtils.nullToEmpty(content);
        }

        public String getImg() {
            return StringUtils.nullToEmpty(img);
        }
    }

    /**
     * Name and id pair for a point of interest, parcelled as name then poi_id.
     */
    @Keep
    public static class Poi implements Parcelable{
        String name;
        String poi_id;

        public static final Creator<Poi> CREATOR = new Creator<Poi>() {
            @Override
            public Poi createFromParcel(Parcel in) {
                return new Poi(in);
            }

            @Override
            public Poi[] newArray(int size) {
                return new Poi[size];
            }
        };

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public String getPoi_id() {
            return StringUtils.nullToEmpty(poi_id);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoi_id(String poi_id) {
            this.poi_id = poi_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(poi_id);
        }

        protected Poi(Parcel in) {
            name = in.readString();
            poi_id = in.readString();
        }

        public Poi() {
        }
    }

    /**
     * Seven String values tied to a scenic spot, parcelled in declaration order from seller_num to
     * scenic_id.
     */
    @Keep
    public static class Map implements Parcelable{
        String seller_num;
        String park_num;
        String wc_num;
        String center;
        String map_pic_url;
        String city_id;
        String scenic_id;

        public static final Creator<Map> CREATOR = new Creator<Map>() {
            @Override
            public Map createFromParcel(Parcel in) {
                return new Map(in);
            }

            @Override
            public Map[] newArray(int size) {
                return new Map[size];
            }
        };

        public String getCenter() {
            return StringUtils.nullToEmpty(center);
        }

        public String getCity_id() {
            return StringUtils.nullToEmpty(city_id);
        }

        public String getMap_pic_url() {
            return StringUtils.nullToEmpty(map_pic_url);
        }

        public String getPark_num() {
            return StringUtils.nullToEmpty(park_num);
        }

        public String getScenic_id() {
            return StringUtils.nullToEmpty(scenic_id);
        }

        /**
         * Returns seller_num as is, unlike the other getters in Map, so it may be null.
         */
        public String getSeller_num() {
            return seller_num;
        }

        public String getWc_num() {
            return StringUtils.nullToEmpty(wc_num);
        }

        public void setCenter(String center) {
            this.center = center;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setMap_pic_url(String map_pic_url) {
            this.map_pic_url = map_pic_url;
        }

        public void setPark_num(String park_num) {
            this.park_num = park_num;
        }

        public void setScenic_id(String scenic_id) {
            this.scenic_id = scenic_id;
        }

        public void setSeller_num(String seller_num) {
            this.seller_num = seller_num;
        }

        public void setWc_num(String wc_num) {
            this.wc_num = wc_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(seller_num);
            dest.writeString(park_num);
            dest.writeString(wc_num);
            dest.writeString(center);
            dest.writeString(map_pic_url);
            dest.writeString(city_id);
            dest.writeString(scenic_id);
        }

        protected Map(Parcel in) {
            seller_num = in.readString();
            park_num = in.readString();
            wc_num = in.readString();
            center = in.readString();
            map_pic_url = in.readString();
            city_id = in.readString();
            scenic_id = in.readString();
        }

        public Map() {
        }
    }
}
