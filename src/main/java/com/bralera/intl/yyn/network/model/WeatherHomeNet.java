/*
 * The data field holds the WeatherHomeData and stays null when the response has none.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

/**
 * Response of weather/api/card_weather.
 */
@Keep
public class WeatherHomeNet extends NetResponse {

    private WeatherHomeData data;

    public WeatherHomeData getData() {
        return data;
    }
}
