/*
 * Carries a short summary of a travel line: cover image, day count, detail link, id and name.
 * Every string getter turns null into an empty string, and day_num falls back to 0 when the key is
 * absent.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class TravelLineInfo {
    private String cover_img;
    private int day_num;
    private String detail_url;
    private String id;
    private String name;

    public String getCover_img() {
        return StringUtils.nullToEmpty(cover_img);
    }

    public int getDay_num() {
        return day_num;
    }

    public String getDetail_url() {
        return StringUtils.nullToEmpty(detail_url);
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
