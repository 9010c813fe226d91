package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One card of the home page (banner, section item). Which fields are filled depends on the
 * section: activities carry pic, icon, cornerMarkArray and location_tags_display; itineraries
 * days and city; travel lines dept_name_en, price and real_travel_en; nearby places distance;
 * cities scenic_num. parent_id names the section tab the card belongs to.
 */
@Keep
public class ArticleEntityV3 {

    /**
     * Field names are the JSON keys; only cornerMarkArray is mapped by annotation.
     */
    private String item_type;
    /**
     * Compared as text with HomeResp.Tag.tagId to place the card under a tab.
     */
    private String parent_id;
    private String title;
    private String brief;
    private String image;
    private String pic;
    private String icon;
    private String url;
    private String city;
    /**
     * Numeric values such as days, distance, view_num, scenic_num and price are kept as text
     * exactly as sent. Nothing here parses them, and each is null when its section does not send
     * it.
     */
    private String days;
    private String distance;
    private String view_num;
    private String scenic_num;
    private String price;
    private String dept_name_en;
    private String real_travel_en;
    private String location_tags_display;
    /**
     * The JSON key is corner_mark_array. The list is null when the card has no marks.
     */
    @SerializedName("corner_mark_array")
    private List<String> cornerMarkArray;

    public String getBrief() {
        return brief;
    }

    public String getCity() {
        return city;
    }

    public List<String> getCornerMarkArray() {
        return cornerMarkArray;
    }

    public String getDays() {
        return days;
    }

    public String getDept_name_en() {
        return dept_name_en;
    }

    public String getDistance() {
        return distance;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getLocation_tags_display() {
        return location_tags_display;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getReal_travel_en() {
        return real_travel_en;
    }

    public String getScenic_num() {
        return scenic_num;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getView_num() {
        return view_num;
    }
}
