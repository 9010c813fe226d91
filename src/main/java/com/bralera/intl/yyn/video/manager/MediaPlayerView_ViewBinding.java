/*
 * Connects a MediaPlayerView to the child views of an inflated layout. The constructor looks up
 * each id in source and stores the view in a field of the target, and it routes clicks on eleven
 * controls back to target.onClick. Lookups go through Butter Knife's Utils, which throw an
 * exception naming the field when an id is absent or the view has the wrong type, so a layout
 * missing any of these ids cannot be bound. Each clickable view is also kept in a field of this
 * class, because unbind must reach it again to detach its listener. Binding and unbinding are
 * meant for the UI thread, and unbind may run only once per instance.
 */
package com.bralera.intl.yyn.video.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.LottieAnimView;

public class MediaPlayerView_ViewBinding implements Unbinder {
    /**
     * The bound MediaPlayerView, non-null from construction until unbind, which sets it to null
     * and uses that null as the already-unbound marker.
     */
    private MediaPlayerView target;

    /**
     * Views that hold a click listener, kept so unbind can remove it. forwardView and backwardView
     * have no counterpart field in the target and are reachable only from here.
     */
    private View controllerClickView;
    private View centerStartView;
    private View backView;
    private View shareView;
    private View muteView;
    private View fullScreenView;
    private View replayView;
    private View kingCardView;
    private View gprsMonthlyView;
    private View forwardView;
    private View backwardView;

    /**
     * Every lookup runs in order, so an exception part way through leaves the target with only the
     * fields assigned before the failing id.
     */
    @UiThread
    public MediaPlayerView_ViewBinding(final MediaPlayerView target, View source) {
        this.target = target;

        // The quoted description only feeds the error message when the id is missing or has
        // another type; it does not choose the field that gets assigned.
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainerView'", ViewGroup.class);
        // The lookup is split for clickable views: the untyped View is found first so that the
        // same instance can take the listener, and then castView checks it against the field's
        // type.
        View controllerView = Utils.findRequiredView(source, R.id.controller_click_view, "field 'mControllerView' and method 'onClick'");
        target.mControllerView = Utils.castView(controllerView, R.id.controller_click_view, "field 'mControllerView'", ViewGroup.class);
        // The field name differs from the local variable here, so no this. prefix is needed,
        // unlike the bindings below.
        controllerClickView = controllerView;
        // Every listener forwards to the single target.onClick, passing the clicked view, so
        // onClick must tell the controls apart by v's id. DebouncingOnClickListener suppresses
        // rapid repeat clicks before doClick runs.
        controllerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mediaplayer_video_view, "field 'mVideoView'", TXCloudVideoView.class);
        target.mDefaultBgImage = Utils.findRequiredViewAsType(source, R.id.mediaplayer_default_bg_iv, "field 'mDefaultBgImage'", AsyncImageView.class);
        View centerStartView = Utils.findRequiredView(source, R.id.mediaplayer_center_start, "field 'mCenterStart' and method 'onClick'");
        target.mCenterStart = Utils.castView(centerStartView, R.id.mediaplayer_center_start, "field 'mCenterStart'", ImageView.class);
        // The local variable shadows the field, so this. is required here; without it the field
        // would stay null and unbind would throw a NullPointerException when it calls
        // setOnClickListener.
        this.centerStartView = centerStartView;
        centerStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Only a plain View is required for this id, so any view class bound here passes without a
        // cast check.
        target.mTop = Utils.findRequiredView(source, R.id.mediaplayer_top, "field 'mTop'");
        View backView = Utils.findRequiredView(source, R.id.mediaplayer_back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(backView, R.id.mediaplayer_back, "field 'mBack'", ImageView.class);
        // This is the same shadowing case as above, and this. keeps the field set for unbind.
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mediaplayer_title, "field 'mTitle'", TextView.class);
        target.mWeatherAiv = Utils.findRequiredViewAsType(source, R.id.mediaplayer_weather_aiv, "field 'mWeatherAiv'", AsyncImageView.class);
        target.mWeatherTv = Utils.findRequiredViewAsType(source, R.id.mediaplayer_weather_tv, "field 'mWeatherTv'", TextView.class);
        View shareView = Utils.findRequiredView(source, R.id.mediaplayer_share, "field 'mShareIv' and method 'onClick'");
        target.mShareIv = Utils.castView(shareView, R.id.mediaplayer_share, "field 'mShareIv'", ImageView.class);
        this.shareView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mBottom = Utils.findRequiredView(source, R.id.mediaplayer_bottom, "field 'mBottom'");
        View muteIv = Utils.findRequiredView(source, R.id.mediaplayer_mute, "field 'mMuteIv' and method 'onClick'");
        target.mMuteIv = Utils.castView(muteIv, R.id.mediaplayer_mute, "field 'mMuteIv'", ImageView.class);
        this.muteView = muteIv;
        muteIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.mPosition = Utils.findRequiredViewAsType(source, R.id.mediaplayer_position, "field 'mPosition'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.mediaplayer_duration, "field 'mDuration'", TextView.class);
        target.mSeek = Utils.findRequiredViewAsType(source, R.id.mediaplayer_seek, "field 'mSeek'", SeekBar.class);
        View fullscreenIv = Utils.findRequiredView(source, R.id.mediaplayer_fullscreen, "field 'mFullScreenIv' and method 'onClick'");
        target.mFullScreenIv = Utils.castView(fullscreenIv, R.id.mediaplayer_fullscreen, "field 'mFullScreenIv'", ImageView.class);
        this.fullScreenView = fullscreenIv;
        fullscreenIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The bindings in this block take no click listener, so this class keeps no field for
        // them.
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.mediaplayer_loading, "field 'mLoading'", LinearLayout.class);
        target.mLoadText = Utils.findRequiredViewAsType(source, R.id.mediaplayer_load_text, "field 'mLoadText'", TextView.class);
        target.mChangePosition = Utils.findRequiredViewAsType(source, R.id.change_position, "field 'mChangePosition'", LinearLayout.class);
        target.mChangePositionCurrent = Utils.findRequiredViewAsType(source, R.id.change_position_current, "field 'mChangePositionCurrent'", TextView.class);
        target.mChangePositionProgress = Utils.findRequiredViewAsType(source, R.id.change_position_progress, "field 'mChangePositionProgress'", ProgressBar.class);
        target.mChangeBrightness = Utils.findRequiredViewAsType(source, R.id.change_brightness, "field 'mChangeBrightness'", LinearLayout.class);
        target.mChangeBrightnessProgress = Utils.findRequiredViewAsType(source, R.id.change_brightness_progress, "field 'mChangeBrightnessProgress'", ProgressBar.class);
        target.mChangeVolume = Utils.findRequiredViewAsType(source, R.id.change_volume, "field 'mChangeVolume'", LinearLayout.class);
        target.mChangeVolumeProgress = Utils.findRequiredViewAsType(source, R.id.change_volume_progress, "field 'mChangeVolumeProgress'", ProgressBar.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mediaplayer_error_layout, "field 'mErrorLayout'", LinearLayout.class);
        target.mPlayError = Utils.findRequiredViewAsType(source, R.id.mediaplayer_play_error, "field 'mPlayError'", TextView.class);
        View replayView = Utils.findRequiredView(source, R.id.mediaplayer_replay, "field 'mReplay' and method 'onClick'");
        target.mReplay = Utils.castView(replayView, R.id.mediaplayer_replay, "field 'mReplay'", TextView.class);
        this.replayView = replayView;
        replayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mCompleteLayout = Utils.findRequiredViewAsType(source, R.id.mediaplayer_complete, "field 'mCompleteLayout'", LinearLayout.class);

        View kingCardIv = Utils.findRequiredView(source, R.id.mediaplayer_kingcard_iv, "field 'mKingCardIv' and method 'onClick'");
        target.mKingCardIv = Utils.castView(kingCardIv, R.id.mediaplayer_kingcard_iv, "field 'mKingCardIv'", ImageView.class);
        this.kingCardView = kingCardIv;
        kingCardIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // mGprsPlayLayout, like mTop, mBottom and mFlingGuideIv, is stored as a plain View, so no
        // cast can fail for it.
        target.mGprsPlayLayout = Utils.findRequiredView(source, R.id.mediaplayer_gprsplay_btn_layout, "field 'mGprsPlayLayout'");
        View gprsPlayBtn = Utils.findRequiredView(source, R.id.mediaplayer_gprsplay_btn, "field 'mGprsPlayMonthlyBtn' and method 'onClick'");
        // The view is assigned without castView because the target field takes a plain View.
        target.mGprsPlayMonthlyBtn = gprsPlayBtn;
        this.gprsMonthlyView = gprsPlayBtn;
        gprsPlayBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mKingCardTipLayout = Utils.findRequiredViewAsType(source, R.id.mediaplayer_kingcard_tip_layout, "field 'mKingCardTipLayout'", ViewGroup.class);
        target.mKingCardToastImage = Utils.findRequiredViewAsType(source, R.id.mediaplayer_kingcard_toast_image, "field 'mKingCardToastImage'", ImageView.class);
        target.mKingCardToastTv = Utils.findRequiredViewAsType(source, R.id.mediaplayer_kingcard_toast_tv, "field 'mKingCardToastTv'", TextView.class);
        target.mLoadingAnim = Utils.findRequiredViewAsType(source, R.id.mediaplayer_loading_anim, "field 'mLoadingAnim'", LottieAnimView.class);
        target.mWaterMarkIv = Utils.findRequiredViewAsType(source, R.id.mediaplayer_watermark, "field 'mWaterMarkIv'", AppCompatImageView.class);
        target.mFlingGuideIv = Utils.findRequiredView(source, R.id.mediaplayer_fling_guide, "field 'mFlingGuideIv'");
        target.mRightControlView = Utils.findRequiredViewAsType(source, R.id.mediaplayer_right_control_view, "field 'mRightControlView'", ViewGroup.class);

        // This view is bound for clicks only. The target has no field for the forward and backward
        // controls, so the description names just the method.
        forwardView = Utils.findRequiredView(source, R.id.mediaplayer_forward, "method 'onClick'");
        forwardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        backwardView = Utils.findRequiredView(source, R.id.mediaplayer_backward, "method 'onClick'");
        backwardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPlayerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the resets below, so the state check above sees null on any
        // later call.
        this.target = null;

        // Nulling these fields drops the target's references to the layout views even while the
        // MediaPlayerView object itself stays referenced.
        target.mContainerView = null;
        target.mControllerView = null;
        target.mVideoView = null;
        target.mDefaultBgImage = null;
        target.mCenterStart = null;
        target.mTop = null;
        target.mBack = null;
        target.mTitle = null;
        target.mWeatherAiv = null;
        target.mWeatherTv = null;
        target.mShareIv = null;
        target.mBottom = null;
        target.mMuteIv = null;
        target.mPosition = null;
        target.mDuration = null;
        target.mSeek = null;
        target.mFullScreenIv = null;
        target.mLoading = null;
        target.mLoadText = null;
        target.mChangePosition = null;
        target.mChangePositionCurrent = null;
        target.mChangePositionProgress = null;
        target.mChangeBrightness = null;
        target.mChangeBrightnessProgress = null;
        target.mChangeVolume = null;
        target.mChangeVolumeProgress = null;
        target.mErrorLayout = null;
        target.mPlayError = null;
        target.mReplay = null;
        target.mCompleteLayout = null;
        target.mKingCardIv = null;
        target.mGprsPlayLayout = null;
        target.mGprsPlayMonthlyBtn = null;
        target.mKingCardTipLayout = null;
        target.mKingCardToastImage = null;
        target.mKingCardToastTv = null;
        target.mLoadingAnim = null;
        target.mWaterMarkIv = null;
        target.mFlingGuideIv = null;
        target.mRightControlView = null;

        // Detaching the listener stops taps made after unbind from calling onClick on a target
        // whose view fields are now null.
        controllerClickView.setOnClickListener(null);
        controllerClickView = null;

        centerStartView.setOnClickListener(null);
        centerStartView = null;

        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        muteView.setOnClickListener(null);
        muteView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        replayView.setOnClickListener(null);
        replayView = null;
        kingCardView.setOnClickListener(null);
        kingCardView = null;
        gprsMonthlyView.setOnClickListener(null);
        gprsMonthlyView = null;
        forwardView.setOnClickListener(null);
        forwardView = null;
        backwardView.setOnClickListener(null);
        backwardView = null;
    }
}
