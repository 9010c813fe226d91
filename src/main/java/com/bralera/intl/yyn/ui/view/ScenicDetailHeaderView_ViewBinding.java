/*
 * Connects a ScenicDetailHeaderView to the views in its inflated layout. The constructor looks up
 * each required view by id, casts it, and stores it in the view's fields. The three weather views
 * and the share icon get debounced click listeners that forward to the target's onClick. unbind
 * clears those fields and listeners and may only be called once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;

public class ScenicDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ScenicDetailHeaderView target;

  /**
   * Kept only so that unbind can remove the listener from this view; the same applies to the three
   * fields below.
   */
  private View weatherIconView;

  private View weatherTemperatureView;

  private View weatherAirView;

  private View shareView;

  @UiThread
  public ScenicDetailHeaderView_ViewBinding(final ScenicDetailHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.mHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.header_bg_iv, "field 'mHeaderBgIv'", AsyncImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mStarLevelTv = Utils.findRequiredViewAsType(source, R.id.star_rank_level_tv, "field 'mStarLevelTv'", TextView.class);
    target.mMediaPlayerView = Utils.findRequiredViewAsType(source, R.id.media_player_view, "field 'mMediaPlayerView'", MediaPlayerView.class);
    target.mHotTv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'mHotTv'", TextView.class);
    target.mOneMinuteTv = Utils.findRequiredViewAsType(source, R.id.one_minute_tv, "field 'mOneMinuteTv'", TextView.class);
    View view;
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.scenic_weather_iv, "field 'mScenicWeatherIconAiv' and method 'onClick'");
    target.mScenicWeatherIconAiv = Utils.castView(view, R.id.scenic_weather_iv, "field 'mScenicWeatherIconAiv'", AsyncImageView.class);
    weatherIconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scenic_weather_tp_tv, "field 'mScenicDetailWeatherTemperatureTv' and method 'onClick'");
    target.mScenicDetailWeatherTemperatureTv = Utils.castView(view, R.id.scenic_weather_tp_tv, "field 'mScenicDetailWeatherTemperatureTv'", TextView.class);
    weatherTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scenic_weather_air_tv, "field 'mScenicDetailWeatherAirTv' and method 'onClick'");
    target.mScenicDetailWeatherAirTv = Utils.castView(view, R.id.scenic_weather_air_tv, "field 'mScenicDetailWeatherAirTv'", TextView.class);
    weatherAirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mScenicDetailHeaderOneMinuteLayout = Utils.findRequiredViewAsType(source, R.id.one_minute_container, "field 'mScenicDetailHeaderOneMinuteLayout'", LinearLayout.class);
    target.mIntroductionView = Utils.findRequiredViewAsType(source, R.id.introduction_view, "field 'mIntroductionView'", TextIntroductionView.class);
    target.mScenicHeaderCover = Utils.findRequiredViewAsType(source, R.id.header_cover_iv, "field 'mScenicHeaderCover'", AsyncImageView.class);
    target.scenic_detail_tag = Utils.findRequiredViewAsType(source, R.id.scenic_detail_tag, "field 'scenic_detail_tag'", TextView.class);
    // The share icon has no field in the target; only its click is bound, so it is kept here just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenicDetailHeaderView target = this.target;
    // The target is cleared before its fields, so a second call fails here instead of running into
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderBgIv = null;
    target.mNameTv = null;
    target.mStarLevelTv = null;
    target.mMediaPlayerView = null;
    target.mHotTv = null;
    target.mOneMinuteTv = null;
    target.mScenicWeatherIconAiv = null;
    target.mScenicDetailWeatherTemperatureTv = null;
    target.mScenicDetailWeatherAirTv = null;
    target.mScenicDetailHeaderOneMinuteLayout = null;
    target.mIntroductionView = null;
    target.mScenicHeaderCover = null;
    target.scenic_detail_tag = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the target.
    weatherIconView.setOnClickListener(null);
    weatherIconView = null;
    weatherTemperatureView.setOnClickListener(null);
    weatherTemperatureView = null;
    weatherAirView.setOnClickListener(null);
    weatherAirView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
