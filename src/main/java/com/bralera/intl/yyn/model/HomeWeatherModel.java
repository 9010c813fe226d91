package com.bralera.intl.yyn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * The weather shown on city, district, scenic and live headers: icon, temperature, air quality, and
 * the weather detail page.
 */
@Keep
public class HomeWeatherModel implements Parcelable {

    private String icon;
    private String temperature;
    private String air;
    private String h5_url_detail;

    public HomeWeatherModel() {
    }

    public String getAir() {
        return air;
    }

    public String getH5_url_detail() {
        return h5_url_detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getTemperature() {
        return temperature;
    }

    /**
     * True when there is a temperature to show; the headers hide their weather views otherwise.
     */
    public boolean isValid() {
        // A null or empty temperature is invalid even when an icon or air value is present.
        return !TextUtils.isEmpty(temperature);
    }

    /**
     * The read order must match writeToParcel: icon, temperature, air, h5_url_detail.
     */
    protected HomeWeatherModel(Parcel in) {
        icon = in.readString();
        temperature = in.readString();
        air = in.readString();
        h5_url_detail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing and reading it at the same position.
        dest.writeString(icon);
        dest.writeString(temperature);
        dest.writeString(air);
        dest.writeString(h5_url_detail);
    }

    public static final Creator<HomeWeatherModel> CREATOR = new Creator<HomeWeatherModel>() {
        @Override
        public HomeWeatherModel createFromParcel(Parcel source) {
            return new HomeWeatherModel(source);
        }

        @Override
        public HomeWeatherModel[] newArray(int size) {
            return new HomeWeatherModel[size];
        }
    };
}
