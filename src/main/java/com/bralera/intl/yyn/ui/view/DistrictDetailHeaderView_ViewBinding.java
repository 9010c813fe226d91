/*
 * Binds DistrictDetailHeaderView's background, name, tag, weather, player and introduction views
 * from its layout, and clears them again. The three weather views are each stored in a field and
 * also get a debounced click listener calling target.onViewClick with the clicked view. unbind
 * nulls the eight fields, removes the three listeners and throws if called a second time.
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

public class DistrictDetailHeaderView_ViewBinding implements Unbinder {
    private DistrictDetailHeaderView target;

    /**
     * This and the two weather view fields below are kept only so unbind can remove their click
     * listeners.
     */
    private View weatherIconView;

    private View weatherTemperatureView;

    private View weatherAirView;

    @UiThread
    public DistrictDetailHeaderView_ViewBinding(final DistrictDetailHeaderView target, View source) {
        this.target = target;

        View view;
        // Each required find throws if its id is missing from the layout or the view has another
        // type.
        target.mDistrictDetailHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.district_detail_header_bg_iv, "field 'mDistrictDetailHeaderBgIv'", AsyncImageView.class);
        target.mDistrictDetailHeaderDistrictTv = Utils.findRequiredViewAsType(source, R.id.district_detail_header_district_tv, "field 'mDistrictDetailHeaderDistrictTv'", TextView.class);
        // The weather icon is found once and used for both its field and its click handler. The
        // temperature and air views below follow the same pattern.
        view = Utils.findRequiredView(source, R.id.district_weather_icon_aiv, "field 'mDistrictWeatherIconAiv' and method 'onViewClick'");
        target.mDistrictWeatherIconAiv = Utils.castView(view, R.id.district_weather_icon_aiv, "field 'mDistrictWeatherIconAiv'", AsyncImageView.class);
        weatherIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three weather views go to one handler, which checks the view id.
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.district_detail_weather_temperature_tv, "field 'mDistrictDetailWeatherTemperatureTv' and method 'onViewClick'");
        target.mDistrictDetailWeatherTemperatureTv = Utils.castView(view, R.id.district_detail_weather_temperature_tv, "field 'mDistrictDetailWeatherTemperatureTv'", TextView.class);
        weatherTemperatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.district_detail_weather_air_tv, "field 'mDistrictDetailWeatherAirTv' and method 'onViewClick'");
        target.mDistrictDetailWeatherAirTv = Utils.castView(view, R.id.district_detail_weather_air_tv, "field 'mDistrictDetailWeatherAirTv'", TextView.class);
        weatherAirView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The player and introduction views are plain fields with no click wiring.
        target.mMediaPlayerView = Utils.findRequiredViewAsType(source, R.id.district_detail_header_media_mpv, "field 'mMediaPlayerView'", MediaPlayerView.class);
        target.mIntroductionView = Utils.findRequiredViewAsType(source, R.id.scenic_detail_header_intro_see_more_view, "field 'mIntroductionView'", TextIntroductionView.class);
        target.scenic_detail_tag = Utils.findRequiredViewAsType(source, R.id.scenic_detail_tag, "field 'scenic_detail_tag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistrictDetailHeaderView target = this.target;
        // target is cleared first, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDistrictDetailHeaderBgIv = null;
        target.mDistrictDetailHeaderDistrictTv = null;
        target.mDistrictWeatherIconAiv = null;
        target.mDistrictDetailWeatherTemperatureTv = null;
        target.mDistrictDetailWeatherAirTv = null;
        target.mMediaPlayerView = null;
        target.mIntroductionView = null;
        target.scenic_detail_tag = null;

        // Removes the listeners so the old layout can no longer call onViewClick on this target.
        weatherIconView.setOnClickListener(null);
        weatherIconView = null;
        weatherTemperatureView.setOnClickListener(null);
        weatherTemperatureView = null;
        weatherAirView.setOnClickListener(null);
        weatherAirView = null;
    }
}
