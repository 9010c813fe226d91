/*
 * Trims a city name and cuts it at the first 市, keeping only the text before it, so "A市B" becomes
 * "A"; null or empty input gives "".
 */
package com.bralera.intl.yyn.utils;

import android.text.TextUtils;

public class CityNameUtil {

    //去除城市名后面缀着的“市”字
    public static String getCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            cityName = cityName.trim();
            if (cityName.contains("市")) {
                cityName = cityName.substring(0, cityName.indexOf("市"));
            }
        } else {
            return "";
        }
        return cityName;
    }

}
