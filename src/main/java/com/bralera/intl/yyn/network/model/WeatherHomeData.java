/*
 * Every field is kept as the string sent, so temperature, air and rh need no parsing here. Each
 * entry of scenic_info has the same weather fields in WeatherHomeScenic, plus its own name and
 * image.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Weather of the chosen city, with the detail page URL and the weather of its scenic areas.
 */
@Keep
public class WeatherHomeData {

    private String image_real;
    private String city_name;
    private String air;
    private String rh;
    private String icon;
    private String temperature;
    /**
     * Link of the city's detail page; each scenic entry carries its own h5_url_detail.
     */
    private String h5_url_detail;
    /**
     * Null when the JSON omits the list; Gson does not put an empty list in its place.
     */
    private List<WeatherHomeScenic> scenic_info;

    public String getAir() {
        return air;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getH5_url_detail() {
        return h5_url_detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage_real() {
        return image_real;
    }

    public String getRh() {
        return rh;
    }

    public List<WeatherHomeScenic> getScenic_info() {
        return scenic_info;
    }

    public String getTemperature() {
        return temperature;
    }
}
