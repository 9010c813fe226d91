/*
 * Each instance is one entry of WeatherHomeData's scenic_info list, holding the same weather
 * strings as the city card.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * Weather of one scenic area.
 */
@Keep
public class WeatherHomeScenic {

    /**
     * Called origin_image here where the city card has image_real; with no SerializedName, each
     * JSON key is the field name itself.
     */
    private String origin_image;
    private String icon;
    private String name;
    private String air;
    private String rh;
    private String temperature;
    private String h5_url_detail;

    public String getAir() {
        return air;
    }

    public String getH5_url_detail() {
        return h5_url_detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOrigin_image() {
        return origin_image;
    }

    public String getRh() {
        return rh;
    }

    public String getTemperature() {
        return temperature;
    }
}
