/*
 * Binds a CityCardHeader to its layout: the constructor looks up each required view by id, stores
 * it in the header's fields and attaches debouncing click listeners that all call onViewClick. The
 * clickable views are also kept here so unbind can detach their listeners. unbind clears the
 * header's fields and works once; a second call throws IllegalStateException.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;

public class CityCardHeader_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CityCardHeader target;
    /**
     * Views given click listeners, kept only so unbind can remove those listeners.
     */
    private View cityNameView;
    private View weatherImgView;
    private View temperatureView;
    private View airView;
    private View destListView;
    private View albumView;

    @UiThread
    public CityCardHeader_ViewBinding(CityCardHeader cityCardHeader, View view) {
        this.target = cityCardHeader;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that message.
        cityCardHeader.mCityHeaderBgImg = Utils.findRequiredViewAsType(view, R.id.sc_city_header_bg_img, "field 'mCityHeaderBgImg'", AsyncImageView.class);
        cityCardHeader.mMediaPlayerView = Utils.findRequiredViewAsType(view, R.id.scenic_detailed_card_cover_img, "field 'mMediaPlayerView'", MediaPlayerView.class);
        // The name text is both a field and a click target, so it is found once, cast, then given
        // a listener.
        View viewCityNameTxt = Utils.findRequiredView(view, R.id.sc_city_header_arrow_txt, "field 'mCityNameTxt' and method 'onViewClick'");
        cityCardHeader.mCityNameTxt = Utils.castView(viewCityNameTxt, R.id.sc_city_header_arrow_txt, "field 'mCityNameTxt'", TextView.class);
        cityNameView = viewCityNameTxt;
        // DebouncingOnClickListener ignores taps that follow too quickly, so a burst of taps
        // triggers onViewClick once.
        viewCityNameTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                cityCardHeader.onViewClick(p0);
            }
        });
        View viewWeatherImg = Utils.findRequiredView(view, R.id.sc_city_header_weather_img, "field 'mWeatherImg' and method 'onViewClick'");
        cityCardHeader.mWeatherImg = Utils.castView(viewWeatherImg, R.id.sc_city_header_weather_img, "field 'mWeatherImg'", AsyncImageView.class);
        weatherImgView = viewWeatherImg;
        viewWeatherImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                cityCardHeader.onViewClick(p0);
            }
        });
        View viewTemperatureTxt = Utils.findRequiredView(view, R.id.sc_city_header_temperature_txt, "field 'mTemperatureTxt' and method 'onViewClick'");
        cityCardHeader.mTemperatureTxt = Utils.castView(viewTemperatureTxt, R.id.sc_city_header_temperature_txt, "field 'mTemperatureTxt'", TextView.class);
        temperatureView = viewTemperatureTxt;
        viewTemperatureTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                cityCardHeader.onViewClick(p0);
            }
        });
        View viewAirTxt = Utils.findRequiredView(view, R.id.sc_city_header_air_txt, "field 'mAirTxt' and method 'onViewClick'");
        cityCardHeader.mAirTxt = Utils.castView(viewAirTxt, R.id.sc_city_header_air_txt, "field 'mAirTxt'", TextView.class);
        airView = viewAirTxt;
        viewAirTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                cityCardHeader.onViewClick(p0);
            }
        });
        cityCardHeader.mOneMinuteTxt = Utils.findRequiredViewAsType(view, R.id.sc_city_header_in_one_minute_txt, "field 'mOneMinuteTxt'", TextView.class);
        cityCardHeader.mIntroductionView = Utils.findRequiredViewAsType(view, R.id.sc_city_header_introduction, "field 'mIntroductionView'", TextIntroductionView.class);
        cityCardHeader.scenic_detail_tag = Utils.findRequiredViewAsType(view, R.id.scenic_detail_tag, "field 'scenic_detail_tag'", TextView.class);

        // The arrow and album views are click targets only, with no field in the header.
        View viewDestListView = Utils.findRequiredView(view, R.id.sc_city_header_arrow_one_day, "method 'onViewClick'");
        destListView = viewDestListView;
        viewDestListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                cityCardHeader.onViewClick(p0);
            }
        });

        View viewAlbumView = Utils.findRequiredView(view, R.id.sc_city_header_album, "method 'onViewClick'");
        albumView = viewAlbumView;
        viewAlbumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                cityCardHeader.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityCardHeader cityCardHeader = target;
        if (cityCardHeader == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so any later unbind fails fast.
        target = null;

        cityCardHeader.mCityHeaderBgImg = null;
        cityCardHeader.mMediaPlayerView = null;
        cityCardHeader.mCityNameTxt = null;
        cityCardHeader.mWeatherImg = null;
        cityCardHeader.mTemperatureTxt = null;
        cityCardHeader.mAirTxt = null;
        cityCardHeader.mOneMinuteTxt = null;
        cityCardHeader.mIntroductionView = null;
        cityCardHeader.scenic_detail_tag = null;

        // The listeners capture the header, so removing them stops the views keeping it reachable.
        cityNameView.setOnClickListener(null);
        cityNameView = null;
        weatherImgView.setOnClickListener(null);
        weatherImgView = null;
        temperatureView.setOnClickListener(null);
        temperatureView = null;
        airView.setOnClickListener(null);
        airView = null;
        destListView.setOnClickListener(null);
        destListView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
