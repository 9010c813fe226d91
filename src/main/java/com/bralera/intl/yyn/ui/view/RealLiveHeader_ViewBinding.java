/*
 * Wires the header's views for ButterKnife. The constructor looks up each required id in the
 * source view, casts it and assigns it to the header's package-visible fields. Five of those views
 * also get debouncing click listeners that forward to target.onClick, and they are kept so that
 * unbind can detach them. unbind nulls the target first, then every field and listener, so a
 * second call throws.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class RealLiveHeader_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private RealLiveHeader target;

    /**
     * These five views are kept only so that unbind can remove their click listeners.
     */
    private View titleView;

    private View titleOperationView;

    private View weatherIconView;

    private View weatherTextView;

    private View introductionMoreView;

    @UiThread
    public RealLiveHeader_ViewBinding(RealLiveHeader target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw, with the description string naming the field.
        target.mScanCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_live_pageview, "field 'mScanCountTxt'", TextView.class);
        // Lookup and cast are separate steps so that the same View becomes the field, receives the
        // listener and is retained for unbind.
        view = Utils.findRequiredView(source, R.id.tv_live_title, "field 'mTitleTxt' and method 'onClick'");
        target.mTitleTxt = Utils.castView(view, R.id.tv_live_title, "field 'mTitleTxt'", TextView.class);
        titleView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling the header's
        // shared click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_expand_or_collaps, "field 'mTitleOperation' and method 'onClick'");
        target.mTitleOperation = Utils.castView(view, R.id.iv_live_expand_or_collaps, "field 'mTitleOperation'", AppCompatImageView.class);
        titleOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_weather, "field 'mWeatherAiv' and method 'onClick'");
        target.mWeatherAiv = Utils.castView(view, R.id.iv_live_weather, "field 'mWeatherAiv'", AsyncImageView.class);
        weatherIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_weather, "field 'mWeatherTv' and method 'onClick'");
        target.mWeatherTv = Utils.castView(view, R.id.tv_live_weather, "field 'mWeatherTv'", TextView.class);
        weatherTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The divider and the introduction block are bound as plain View with no cast, since only
        // their visibility is changed.
        target.mWeatherLine = Utils.findRequiredView(source, R.id.v_live_weather_line, "field 'mWeatherLine'");
        target.mTagTxt = Utils.findRequiredViewAsType(source, R.id.tv_live_tag, "field 'mTagTxt'", TextView.class);
        target.nightText = Utils.findRequiredViewAsType(source, R.id.tv_live_night, "field 'nightText'", TextView.class);
        target.mIntroductionView = Utils.findRequiredView(source, R.id.ll_live_introduction, "field 'mIntroductionView'");
        view = Utils.findRequiredView(source, R.id.tv_live_introduction_more, "field 'mIntroductionMoreView' and method 'onClick'");
        // The introduction's "more" stays a plain View but is still clickable and retained.
        target.mIntroductionMoreView = view;
        introductionMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.tv_live_desc, "field 'mDescTxt'", TextView.class);
        target.mImageScrollView = Utils.findRequiredViewAsType(source, R.id.sv_live_img, "field 'mImageScrollView'", LiveScrollItemView.class);
        target.mPlayBackView = Utils.findRequiredViewAsType(source, R.id.sv_live_video, "field 'mPlayBackView'", LiveScrollItemView.class);
        target.mSameCityView = Utils.findRequiredViewAsType(source, R.id.sv_live_same_city, "field 'mSameCityView'", LiveSameCityHeaderView.class);
    }

    /**
     * Must be called at most once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        RealLiveHeader target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else so that a repeat call fails the check above.
        this.target = null;

        target.mScanCountTxt = null;
        target.mTitleTxt = null;
        target.mTitleOperation = null;
        target.mWeatherAiv = null;
        target.mWeatherTv = null;
        target.mWeatherLine = null;
        target.mTagTxt = null;
        target.nightText = null;
        target.mIntroductionView = null;
        target.mIntroductionMoreView = null;
        target.mDescTxt = null;
        target.mImageScrollView = null;
        target.mPlayBackView = null;
        target.mSameCityView = null;

        // Removing the listeners stops the retained views from calling into the unbound header.
        titleView.setOnClickListener(null);
        titleView = null;
        titleOperationView.setOnClickListener(null);
        titleOperationView = null;
        weatherIconView.setOnClickListener(null);
        weatherIconView = null;
        weatherTextView.setOnClickListener(null);
        weatherTextView = null;
        introductionMoreView.setOnClickListener(null);
        introductionMoreView = null;
    }
}
