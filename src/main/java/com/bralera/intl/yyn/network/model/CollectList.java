/*
 * Maps the favourites answer: data wraps a list of Collect entries, each holding the saved item's
 * id, type, names, links, prices, city and save time as read from JSON. Every String getter passes
 * its field through StringUtils.nullToEmpty, while getTime returns the raw long. The two public
 * transient fields are skipped by JSON mapping, so after parsing they stay null and false until
 * the list screen sets them.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.List;

/**
 * Response of uc/collectapi/list: the user's favourites.
 */
@Keep
public class CollectList extends NetResponse {

    /**
     * Stays null when the JSON has no data field, so callers check it before calling getList.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {

        private List<Collect> list;

        public List<Collect> getList() {
            return list;
        }
    }

    /**
     * One favourite. yearMonthDay and isShow are not read from JSON: the list screen fills them
     * (the formatted save date, and whether the row opens a new month).
     */
    @Keep
    public static class Collect {

        /**
         * Field names match the JSON keys, so Gson maps them without annotations; only cityName
         * needs SerializedName because its key is city_name.
         */
        private String id;
        private String item_type;
        private String item_name;
        private String title;
        private String pic;
        private String h5_url;
        private String url;
        /**
         * Save time in seconds since the epoch.
         */
        private long time;
        private String low_price;
        private String price;
        private String unit;
        @SerializedName("city_name")
        private String cityName;

        /**
         * transient keeps Gson from reading or writing this field, so a value in the JSON cannot
         * overwrite what the screen computes.
         */
        public transient String yearMonthDay;
        public transient boolean isShow;

        /**
         * Every getter below except getTime passes its raw field through StringUtils.nullToEmpty.
         */
        public String getCityName() {
            return StringUtils.nullToEmpty(cityName);
        }

        public String getH5_url() {
            return StringUtils.nullToEmpty(h5_url);
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public String getItem_name() {
            return StringUtils.nullToEmpty(item_name);
        }

        public String getItem_type() {
            return StringUtils.nullToEmpty(item_type);
        }

        public String getLow_price() {
            return StringUtils.nullToEmpty(low_price);
        }

        public String getPic() {
            return StringUtils.nullToEmpty(pic);
        }

        public String getPrice() {
            return StringUtils.nullToEmpty(price);
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public String getUnit() {
            return StringUtils.nullToEmpty(unit);
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }
    }
}
