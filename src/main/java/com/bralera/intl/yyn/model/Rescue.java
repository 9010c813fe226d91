package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One emergency contact: title, icon, description, the label of its call button and the phone
 * number it dials.
 */
@Keep
public class Rescue {

    private String title;
    private String icon;
    private String description;
    /**
     * Gson reads this from the JSON key button_title. Renaming the field keeps that key; editing
     * the annotation changes it.
     */
    @SerializedName("button_title")
    private String buttonTitle;
    /**
     * Text, not a number, so a leading zero or plus sign reaches the dialer intact.
     */
    private String phone;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }
}
