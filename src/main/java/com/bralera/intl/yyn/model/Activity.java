/*
 * Gson model of one repertory activity, filled by reflection; @Keep keeps its names in place for
 * that.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One repertory activity: picture, organiser avatar, title, location, fare, and the link it opens.
 */
@Keep
public class Activity {

    private String image;
    private String icon;
    private String title;
    /**
     * JSON key location_tags_display; fields without an annotation use their own names as keys.
     */
    @SerializedName("location_tags_display")
    private String locationTagsDisplay;
    /**
     * fare_display arrives as an object, not text; the display text is its msg field, read through
     * getMsg.
     */
    @SerializedName("fare_display")
    private FareDisplay fareDisplay;
    private String url;

    public FareDisplay getFareDisplay() {
        return fareDisplay;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getLocationTagsDisplay() {
        return locationTagsDisplay;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The fare text of an activity.
     */
    @Keep
    public static class FareDisplay {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
