package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One activity of the monthly calendar. cornerMarkArray holds the date parts shown on the card (two
 * or three). An entry with no id, title and url is drawn as a separator between months.
 */
@Keep
public class CalendarActivity {

    /**
     * Snake-case fields are matched by Gson on their names as they stand.
     */
    private String id;
    private String title;
    private String url;
    private String pic;
    private String sub_type_name_en;
    @SerializedName("corner_mark_array")
    private List<String> cornerMarkArray;
    @SerializedName("item_type")
    private String itemType;
    private String location_tags_display;

    public CalendarActivity() {
    }

    /**
     * Null when the entry has no date parts, e.g. a separator.
     */
    public List<String> getCornerMarkArray() {
        return cornerMarkArray;
    }

    public String getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLocation_tags_display() {
        return location_tags_display;
    }

    public String getPic() {
        return pic;
    }

    public String getSub_type_name_en() {
        return sub_type_name_en;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
