/*
 * Runs the on-screen controls of a video player built around a TXCloudVideoView. It inflates and
 * binds its layout, shows the play state reported through onStateChanged, and passes clicks,
 * seek-bar drags and full-screen swipe gestures to the MediaPlayerControl given to setMediaPlayer.
 * Full-screen mode moves the inner container out of this view, into a FullScreenContentController
 * or the activity's content view, and back again. The flags isFullScreen, controllerVisible and
 * the share, weather and seek-bar flags decide which children updateLayoutForOrientation,
 * updateShareButton and updateSeekBarVisibility show. A WeakHandler hides the controller and the
 * tip after fixed delays, and play over a cellular connection is gated by a date and a mode stored
 * in preferences.
 */
package com.bralera.intl.yyn.video.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import logging.core.Logger;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.ToggleListener;
import com.bralera.intl.yyn.manager.NetworkStateManager;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.listener.FullScreenContentController;
import com.bralera.intl.yyn.listener.MediaPlayerControl;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.listener.MediaShareClickListener;
import com.bralera.intl.yyn.listener.VideoPlayerView;
import com.bralera.intl.yyn.model.HomeWeatherModel;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.LottieAnimView;
import com.bralera.intl.yyn.utils.DateUtil;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.KingCardManager;
import com.bralera.intl.yyn.video.util.VideoPlayerUtils;

/**
 * Acts as its own listener for the seek bar, for touches on the controller layout and for the
 * bound clicks, so all three paths read and write the same gesture and visibility fields.
 */
public class MediaPlayerView extends RelativeLayout implements VideoPlayerView, View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    @BindView(R.id.surface_container)
    TXCloudVideoView mVideoView;

    @BindView(R.id.position)
    TextView mPosition;

    @BindView(R.id.duration)
    TextView mDuration;

    @BindView(R.id.seek)
    SeekBar mSeek;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.layout_top)
    View mTop;

    @BindView(R.id.layout_bottom)
    View mBottom;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.cl_container)
    ViewGroup mContainerView;

    @BindView(R.id.control_layout)
    ViewGroup mControllerView;

    @BindView(R.id.restart)
    TextView mReplay;

    @BindView(R.id.error_layout)
    LinearLayout mErrorLayout;

    @BindView(R.id.complete_layout)
    LinearLayout mCompleteLayout;

    @BindView(R.id.center_start)
    ImageView mCenterStart;

    @BindView(R.id.loading_layout)
    LinearLayout mLoading;

    @BindView(R.id.loadingAnimIv)
    LottieAnimView mLoadingAnim;

    @BindView(R.id.iv_water_mark)
    AppCompatImageView mWaterMarkIv;

    @BindView(R.id.fullscreen)
    ImageView mFullScreenIv;

    @BindView(R.id.iv_king_card)
    ImageView mKingCardIv;

    @BindView(R.id.layout_change_volume)
    LinearLayout mChangeVolume;

    @BindView(R.id.change_volume_progress)
    ProgressBar mChangeVolumeProgress;

    @BindView(R.id.layout_change_position)
    LinearLayout mChangePosition;

    @BindView(R.id.change_position_current)
    TextView mChangePositionCurrent;

    @BindView(R.id.change_position_progress)
    ProgressBar mChangePositionProgress;

    @BindView(R.id.layout_change_brightness)
    LinearLayout mChangeBrightness;

    @BindView(R.id.change_brightness_progress)
    ProgressBar mChangeBrightnessProgress;

    @BindView(R.id.rl_gprs_play)
    View mGprsPlayLayout;

    @BindView(R.id.tv_gprs_play_monthly)
    View mGprsPlayMonthlyBtn;

    @BindView(R.id.page_video_cover)
    AsyncImageView mDefaultBgImage;

    @BindView(R.id.mute_iv)
    ImageView mMuteIv;

    @BindView(R.id.fling_guide_view)
    View mFlingGuideIv;

    @BindView(R.id.fl_right_control_container)
    ViewGroup mRightControlView;

    @BindView(R.id.weather_icon_aiv)
    AsyncImageView mWeatherAiv;

    @BindView(R.id.weather_desc_tv)
    TextView mWeatherTv;

    @BindView(R.id.king_card_tip_layout)
    ViewGroup mKingCardTipLayout;

    @BindView(R.id.king_card_toast_image)
    ImageView mKingCardToastImage;

    @BindView(R.id.king_card_toast_tv)
    TextView mKingCardToastTv;

    @BindView(R.id.tv_load_text)
    TextView mLoadText;

    @BindView(R.id.tv_play_error)
    TextView mPlayError;

    @BindView(R.id.share_iv)
    ImageView mShareIv;

    /**
     * Stays null until setMediaPlayer is called. While it is null, most handlers return without
     * doing anything, but onStartTrackingTouch still sets isUserSeeking.
     */
    protected MediaPlayerControl mediaPlayer;

    /**
     * 是否是全屏
     */
    private boolean isFullScreen;

    /**
     * enterFullScreen compares this with the requested direction, so asking for the other
     * direction while already full screen runs the whole switch again.
     */
    private int fullScreenType; // 0 : 以 LANDSCAPE 横屏， 1：以 LANDSCAPE_REVERSE 去展开全屏

    private ScreenChangeListener iMediaPlayerChangeScreenListener;

    private FullScreenContentController fullScreenContentController;

    private Activity activity;
    private Context context;
    private MediaShareClickListener mediaShareCLickListener;

    /**
     * Set by setWeatherData and read only by the full-screen branch of updateLayoutForOrientation,
     * so weather never shows in portrait.
     */
    private boolean hasWeather;

    /**
     * Becomes true once setFullScreenRightCoverView installs a view; nothing in this class sets it
     * back to false.
     */
    private boolean hasRightCoverView;

    public MediaPlayerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Works out the mute state from the argument or the user's mute toggle. Muting also reports
     * false to toggleListener. When neither asks for mute, the player is unmuted only if
     * mediaPlayerAudio is true, and the listener is not called. When audio is off, the player's
     * mute is left as it is and the listener gets true.
     */
    private void applyAudioMode(boolean shouldMutePlayer) {
        if (mediaPlayer == null) {
            return;
        }
        boolean mutePlayer = shouldMutePlayer || isMuted;
        if (mutePlayer) {
            mediaPlayer.setMute(true); // no audio
            if (toggleListener != null) {
                toggleListener.onToggled(false);
            }
        } else if (mediaPlayerAudio) {
            mediaPlayer.setMute(false); // with audio
        } else {
            if (toggleListener != null) {
                toggleListener.onToggled(true);
            }
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public void updateProgress() {
        // Skips updates while the user drags the seek bar or swipes horizontally, so the playback
        // position does not pull the thumb away from the finger.
        if (mediaPlayer != null && !isUserSeeking && !isHorizontalSeeking) {
            this.mSeek.setSecondaryProgress(mediaPlayer.getBufferPercentage());
            this.mSeek.setProgress(mediaPlayer.getSeekPercent());
            this.mPosition.setText(VideoPlayerUtils.formatTime(mediaPlayer.getCurrentPosition()));
            this.mDuration.setText(VideoPlayerUtils.formatTime(mediaPlayer.getDuration()));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mediaPlayer == null) {
            return;
        }

        // Guards against duration 0. The integer product is truncated: duration 200000 at progress
        // 25 gives position 50000.
        if (mediaPlayer.getDuration() > 0) {
            long position = mediaPlayer.getDuration() * progress / 100;
            mPosition.setText(VideoPlayerUtils.formatTime(position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending auto-hide so the controller stays up for the whole drag;
        // onStopTrackingTouch schedules it again.
        isUserSeeking = true;
        removeControllerHideMessage();
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null) {
            // 暂停状态下拖动进度先恢复播放
            if (mediaPlayer.getPlayState() == 3) {
                mediaPlayer.resume();
            }

            // Float division, so duration 200000 at progress 33 gives 66000. The seek bar works in
            // percent, so the target can only move in 1% steps of the duration.
            long time = (long) ((mediaPlayer.getDuration() * seekBar.getProgress()) / 100f);
            mediaPlayer.seekTo(time);

            // The flag is cleared only after seekTo, so updateProgress does not overwrite the
            // dropped thumb before the seek is sent.
            isUserSeeking = false;
            scheduleControllerHide();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    private void showLoading(boolean showLoading) {
        if (showLoading) {
            mCenterStart.setVisibility(View.INVISIBLE);
            mLoading.setVisibility(View.VISIBLE);

            // Starting the animation only when it is idle keeps repeated loading states from
            // restarting the Lottie loop.
            if (!mLoadingAnim.isAnimating()) {
                mLoadingAnim.playAnimation();
            }
        } else {
            mLoading.setVisibility(View.GONE);
            mLoadingAnim.cancelAnimation();
        }
    }

    private void removeControllerHideMessage() {
        uiHandler.removeMessages(WHAT_HIDE_UI_CONTROLLER);
    }

    private void removeKingCardTipMessage() {
        uiHandler.removeMessages(WHAT_HIDE_KINGCARD_TIP);
    }

    private void updateSeekBarVisibility() {
        if (isLive) {
            mPosition.setVisibility(View.INVISIBLE);
            mDuration.setVisibility(View.INVISIBLE);
            mSeek.setVisibility(View.INVISIBLE);
        } else {
            // Outside live mode, the time labels and seek bar show in full screen always, and in
            // portrait only when seekBarVisibleInPortrait is set. Live mode hides all three in
            // both layouts.
            int visibleInFullScreen = (isFullScreen || seekBarVisibleInPortrait) ? View.VISIBLE : View.INVISIBLE;
            mPosition.setVisibility(visibleInFullScreen);
            mDuration.setVisibility(visibleInFullScreen);
            mSeek.setVisibility(visibleInFullScreen);
        }
    }

    private void updateWaterMarkImage() {
        if (isFullScreen) {
            int drawableId = isLive ? R.drawable.ic_water_mark_live_full_screen : R.drawable.ic_water_mark;
            mWaterMarkIv.setImageResource(drawableId);
        } else {
            int drawableId = isLive ? R.drawable.ic_water_mark_live_portrait : R.drawable.ic_water_mark;
            mWaterMarkIv.setImageResource(drawableId);
        }
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    public void enterFullScreen(int direction) {
        // Does nothing if the activity is gone, or if it is already full screen in the same
        // direction. The listener hears about the change before and after it.
        if (isActivityAlive() && (!isFullScreen || fullScreenType != direction)) {
            if (iMediaPlayerChangeScreenListener != null) {
                iMediaPlayerChangeScreenListener.onBeforeChangeScreen(true);
            }

            VideoPlayerUtils.enterFullScreen(context);
            if (direction == 0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }

            // A view can have only one parent, so the container is detached before being added to
            // the full-screen host.
            if (mContainerView.getParent() != null) {
                ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
            }

            // The controller, when set, decides where the container goes. Otherwise it fills the
            // activity's android.R.id.content frame on top of the existing content.
            if (fullScreenContentController != null) {
                //加入新的布局到当前的Activity
                fullScreenContentController.enterFullScreen(mContainerView);
            } else {
                ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                FrameLayout.LayoutParams layoutParams
                    = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                contentView.addView(mContainerView, layoutParams);
            }

            // State is updated before the layout refresh, because updateLayoutForOrientation
            // branches on isFullScreen.
            isFullScreen = true;
            fullScreenType = direction;
            updateLayoutForOrientation();

            if (iMediaPlayerChangeScreenListener != null) {
                iMediaPlayerChangeScreenListener.onAfterChangeScreen(true);
            }
        }
    }

    public boolean exitFullScreen() {
        try {
            // Returns false without side effects when not in full screen or when the activity is
            // finishing. The back and full-screen clicks rely on this.
            if (!isActivityAlive() || !isFullScreen) {
                return false;
            }

            if (iMediaPlayerChangeScreenListener != null) {
                iMediaPlayerChangeScreenListener.onBeforeChangeScreen(true);
            }

            VideoPlayerUtils.exitFullScreen(context);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (fullScreenContentController != null) {
                //退出全屏后，回退以前的布局
                fullScreenContentController.exitFullScreen(mContainerView);
            } else {
                ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                contentView.removeView(mContainerView);
            }

            // The container is always put back into this view at match-parent size, whichever host
            // held it during full screen.
            FrameLayout.LayoutParams layoutParams
                = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(mContainerView, layoutParams);

            isFullScreen = false;
            updateLayoutForOrientation();

            if (iMediaPlayerChangeScreenListener != null) {
                iMediaPlayerChangeScreenListener.onAfterChangeScreen(true);
            }
            return true;
        } catch (Throwable ex) {
            // Any failure while restoring is logged and reported as false. isFullScreen keeps its
            // old value if the failure came before it was cleared.
            Logger.error(ex);
        }
        return false;
    }

    private boolean isMuted;

    /**
     * 是否显示播放中的 Seek Bar
     */
    private boolean seekBarVisibleInPortrait = true;

    protected boolean isHorizontalSeeking;
    private float touchDownX;
    private float touchDownY;
    private long seekStartPosition;
    private long seekTargetPosition;

    private int startVolume;

    protected boolean isVolumeAdjusting;
    private float startBrightness;

    protected boolean isBrightnessAdjusting;
    /**
     * Placeholder until init replaces it with the platform's scaled touch slop. Finger movement
     * below it along both axes picks no gesture.
     */
    private int touchSlop = 80;

    /**
     * dp-based defaults that init overwrites with the device's pixel size. They scale swipe
     * distances into seek, brightness and volume changes.
     */
    private int screenHeight = (int) DimensionUtil.dpToPx(480.0F);
    private int screenWidth = (int) DimensionUtil.dpToPx(320.0F);

    private boolean showBackButton;
    private boolean fullScreenShareVisible;
    private boolean portraitShareVisible;
    private boolean controllerVisible;
    private boolean showGprsMonthlyBtn = true;
    private boolean isLive = false;

    private int playImageResId = R.drawable.ic_player_play_white;

    @Override
    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    public void setBackButtonVisible(boolean showBackButton) {
        this.showBackButton = showBackButton;
        // In full screen the back button always shows, because it is the way out. The stored flag
        // applies only in portrait.
        if (isFullScreen) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(showBackButton ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setShowGprsMonthlyBtn(boolean show) {
        showGprsMonthlyBtn = show;
    }

    public void setFullScreenImageGone() {
        mFullScreenIv.setVisibility(View.GONE);
    }

    public void setIMediaPlayerChangeScreenListener(ScreenChangeListener listener) {
        iMediaPlayerChangeScreenListener = listener;
    }

    public void setImage(String url, @DrawableRes int defImgId) {
        this.mDefaultBgImage.setUrl(url, defImgId);
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        updateSeekBarVisibility();
        updateWaterMarkImage();
    }

    private boolean mediaPlayerAudio = true;
    private ToggleListener toggleListener;

    public void setIsMediaPlayerAudio(boolean hasAudio) {
        mediaPlayerAudio = hasAudio;
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setOnMediaShareClickListener(MediaShareClickListener listener) {
        mediaShareCLickListener = listener;
    }

    public void setPlayButtonVisible(boolean visible) {
        this.playButtonVisible = visible;

        // Cellular mode means the connection is neither wifi nor the KingCardManager case. On a
        // connected cellular link where today's auto-play is not allowed, the cellular prompt
        // replaces the center play button.
        boolean isGprsMode = !KingCardManager.INSTANCE.isKingCard() && !NetworkStateManager.INSTANCE.isWifi();
        if (NetworkStateManager.INSTANCE.isConnect() && isGprsMode && !isAutoPlayAllowed()) {
            mGprsPlayLayout.setVisibility(playButtonVisible ? View.VISIBLE : View.GONE);
            mGprsPlayMonthlyBtn.setVisibility(showGprsMonthlyBtn ? View.VISIBLE : View.GONE);
            mCenterStart.setVisibility(View.GONE);
        } else {
            mGprsPlayLayout.setVisibility(View.GONE);
            mCenterStart.setVisibility(playButtonVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPlayImageResource(int resId) {
        // 0 is ignored, so the last valid resource, or the white play icon, stays in use. It is
        // applied only in portrait.
        if (resId != 0) {
            this.playImageResId = resId;
        }
    }

    public void setSeekBarVisibleInPortrait(boolean visible) {
        seekBarVisibleInPortrait = visible;
        updateSeekBarVisibility();
    }

    public void setShareButtonVisible(boolean portraitVisible, boolean fullScreenVisible) {
        this.portraitShareVisible = portraitVisible;
        this.fullScreenShareVisible = fullScreenVisible;

        updateShareButton();
    }

    public void setShowFlingGuide(boolean isShow) {
        this.showFlingGuide = isShow;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnLiveAudioPlayListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setWeatherData(HomeWeatherModel model) {
        // A null or invalid model only clears hasWeather; the old icon and text stay in the views,
        // just hidden in the next layout pass.
        if (model != null && model.isValid()) {
            hasWeather = true;

            mWeatherAiv.setUrl(model.getIcon(), R.color.weather_icon_default);
            mWeatherTv.setText(model.getTemperature());
        } else {
            hasWeather = false;
        }
    }

    /**
     * Message code for the handler; it must differ from WHAT_HIDE_UI_CONTROLLER because both share
     * one handler.
     */
    private static final int WHAT_HIDE_KINGCARD_TIP = 1;
    private void showKingCardTip(boolean isServiceSuspend) {
        mKingCardTipLayout.setVisibility(View.VISIBLE);
        mKingCardToastImage.setVisibility(isServiceSuspend ? View.VISIBLE : View.GONE);
        mKingCardToastTv.setText(isServiceSuspend ? R.string.king_card_unavailable : R.string.king_card_available);
        scheduleKingCardTipHide();
    }

    public void updateShareButton() {
        if (isFullScreen) {
            // The share icon needs the controller to be visible as well as the flag for the
            // current layout, so it disappears together with the controller.
            mShareIv.setVisibility(controllerVisible && fullScreenShareVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            mShareIv.setVisibility(controllerVisible && portraitShareVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void showChangeVolume(int volume) {
        mChangeVolume.setVisibility(View.VISIBLE);
        mChangeVolumeProgress.setProgress(volume);
    }

    protected void hideChangeVolumeView() {
        mChangeVolume.setVisibility(View.GONE);
    }

    protected void showChangePosition(long duration, int newPercent) {
        // Skipped while the seek bar is being dragged, so swipe feedback does not fight the drag.
        if (isUserSeeking) {
            return;
        }
        mChangePosition.setVisibility(View.VISIBLE);
        // For example, duration 120000 at 40 percent gives position 48000. The thumb and the
        // position label move as well, while updateProgress holds off during the swipe.
        long newPosition = (long) (duration * newPercent / 100.0F);

        this.mChangePositionCurrent.setText(VideoPlayerUtils.formatTime(newPosition));
        this.mChangePositionProgress.setProgress(newPercent);

        mSeek.setProgress(newPercent);
        mPosition.setText(VideoPlayerUtils.formatTime(newPosition));
    }

    protected void hideChangePositionView() {
        mChangePosition.setVisibility(View.GONE);
    }

    protected void showChangeBrightness(int brightnessPercent) {
        mChangeBrightness.setVisibility(View.VISIBLE);
        mChangeBrightnessProgress.setProgress(brightnessPercent);
    }

    protected void hideChangeBrightnessView() {
        mChangeBrightness.setVisibility(View.GONE);
    }

    private boolean playButtonVisible = true;

    private boolean isUserSeeking = false;

    protected boolean showFlingGuide;

    //**************************** 初始化方法 ****************************

    /**
     * 初始化View，初始化各种事件，并且兼容Activity的是否是全屏
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        this.context = context;
        activity = VideoPlayerUtils.getActivity(context);

        this.setBackgroundColor(Color.BLACK);

        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.media_player_view, this, true));

        // Replaces the field defaults now that a Context is available, before any touch can
        // arrive.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenHeight = PhoneInfoManager.INSTANCE.getScreenHeightPx();
        screenWidth = PhoneInfoManager.INSTANCE.getScreenWidthPx();

        this.mSeek.setOnSeekBarChangeListener(this);
        this.mControllerView.setOnTouchListener(this);

        // Starting in any non-portrait orientation counts as full screen, even though the
        // container was not moved by enterFullScreen.
        isFullScreen = this.context.getResources().getConfiguration()
            .orientation != Configuration.ORIENTATION_PORTRAIT;

        updateLayoutForOrientation();
    }

    /**
     * 恢复Controller的状况
     */
    @Override
    public void reset() {
        // Clearing controllerVisible first makes updateShareButton below hide the share icon.
        controllerVisible = false;
        removeControllerHideMessage();

        mDefaultBgImage.setVisibility(View.VISIBLE);

        mCenterStart.setVisibility(playButtonVisible ? View.VISIBLE : View.GONE);
        mCenterStart.setSelected(false);

        this.mBottom.setVisibility(View.INVISIBLE);

        this.mSeek.setProgress(0);
        this.mSeek.setSecondaryProgress(0);

        mMuteIv.setImageResource(R.drawable.ic_player_volume); // update mute icon
        mFullScreenIv.setImageResource(R.drawable.ic_player_fullscreen);

        updateShareButton();

        this.mTop.setVisibility(View.VISIBLE);
        this.mBack.setVisibility(showBackButton ? View.VISIBLE : View.INVISIBLE);
        this.mTitle.setVisibility(View.INVISIBLE);

        mWeatherTv.setVisibility(View.GONE);
        mWeatherAiv.setVisibility(View.GONE);

        mFlingGuideIv.setVisibility(View.GONE);

        mKingCardIv.setVisibility(View.GONE);

        showLoading(false);

        mRightControlView.setVisibility(View.GONE);

        this.mErrorLayout.setVisibility(View.GONE);

        this.mCompleteLayout.setVisibility(View.GONE);

        // Runs last, so orientation rules override the generic reset values, for example the back
        // button and title in full screen.
        updateLayoutForOrientation();
    }

    private void updateLayoutForOrientation() {
        if (isFullScreen) {
            mTop.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.VISIBLE);

            updateSeekBarVisibility();
            // Full screen always uses the white play icon; the custom icon from
            // setPlayImageResource is used only in the portrait branch.
            mCenterStart.setImageResource(R.drawable.ic_player_play_white);
            mTitle.setVisibility(View.VISIBLE);
            mFullScreenIv.setVisibility(View.VISIBLE);
            mWaterMarkIv.setImageResource(isLive
                ? R.drawable.ic_water_mark_live_full_screen : R.drawable.ic_water_mark);

            mShareIv.setVisibility(controllerVisible && fullScreenShareVisible ? View.VISIBLE : View.INVISIBLE);
            mFullScreenIv.setImageResource(R.drawable.ic_player_exit_fullscreen);
            mFlingGuideIv.setVisibility(View.GONE);

            // The right-side panel shows only when the controller is visible and a view has been
            // installed through setFullScreenRightCoverView.
            mRightControlView.setVisibility(controllerVisible && hasRightCoverView ? View.VISIBLE : View.GONE);

            mWeatherAiv.setVisibility(hasWeather ? View.VISIBLE : View.GONE);
            mWeatherTv.setVisibility(hasWeather ? View.VISIBLE : View.GONE);
        } else {
            // Goes through the setter so the stored showBackButton flag decides visibility in
            // portrait.
            setBackButtonVisible(showBackButton);

            updateSeekBarVisibility();
            mCenterStart.setImageResource(playImageResId);
            this.mTitle.setVisibility(View.INVISIBLE);
            mWaterMarkIv.setImageResource(isLive
                ? R.drawable.ic_water_mark_live_portrait : R.drawable.ic_water_mark);
            mShareIv.setVisibility(controllerVisible && portraitShareVisible ? View.VISIBLE : View.INVISIBLE);
            mFullScreenIv.setImageResource(R.drawable.ic_player_fullscreen);
            mFullScreenIv.setVisibility(View.VISIBLE);
            mFlingGuideIv.setVisibility(View.GONE);
            mRightControlView.setVisibility(View.GONE);

            mWeatherAiv.setVisibility(View.GONE);
            mWeatherTv.setVisibility(View.GONE);
        }
    }

    //**************************** 逻辑实现方法 ****************************

    /**
     * 播放状态变化时更新UI
     */
    @Override
    public void onStateChanged(int state) {
        // The -1 branch hides the controller and overlays, shows the cover image and error layout,
        // forces mute, and picks the offline or retry message from the current connection.
        if (state == -1) {
            showLoading(false);
            setControllerUIVisible(false);
            mWaterMarkIv.setVisibility(View.GONE);
            mKingCardIv.setVisibility(View.GONE);

            this.mErrorLayout.setVisibility(View.VISIBLE);

            mDefaultBgImage.setVisibility(View.VISIBLE);
            applyAudioMode(true);

            if (!NetworkStateManager.INSTANCE.isConnect()) {
                mPlayError.setText(R.string.play_error_offline);
            } else {
                mPlayError.setText(R.string.play_error_tryagain);
            }
        } else if (state == 1) {
            // Branch 1 shows the loading layout with the load text and hides the error,
            // completion, bottom bar, play button and cellular prompt.
            showLoading(true);
            mLoadText.setText(context.getResources().getString(R.string.load_text));
            this.mErrorLayout.setVisibility(View.GONE);
            this.mCompleteLayout.setVisibility(View.GONE);
            this.mBottom.setVisibility(View.GONE);
            mCenterStart.setVisibility(View.GONE);
            mGprsPlayLayout.setVisibility(View.GONE);
        } else if (state == 3) {
            // Branch 3, the paused state named in onStopTrackingTouch, clears the play button's
            // selected look, cancels auto-hide and forces mute.
            showLoading(false);
            mCenterStart.setSelected(false);
            removeControllerHideMessage();
            applyAudioMode(true);
        } else if (state == 4) {
            // Branch 4 shows the loading layout with the buffering text and keeps the play button
            // selected, then schedules the controller to hide.
            showLoading(true);
            mCenterStart.setSelected(true);
            mLoadText.setText(context.getResources().getString(R.string.bufferd));
            scheduleControllerHide();
        } else if (state == 6) {
            // Branch 6 hides the controller and marks, forces mute and shows the completion
            // layout. For live streams the replay button is turned off and shows the live-end text
            // with no icon.
            showLoading(false);
            mWaterMarkIv.setVisibility(View.GONE);
            mKingCardIv.setVisibility(View.GONE);

            setControllerUIVisible(false);
            applyAudioMode(true);

            this.mCompleteLayout.setVisibility(View.VISIBLE);
            if (isLive) {
                mReplay.setEnabled(false);
                mReplay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mReplay.setText(R.string.alter_live_end);
            } else {
                mReplay.setEnabled(true);
                mReplay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_player_replay, 0, 0, 0);
                mReplay.setText(R.string.click_replay);
            }
        } else if (state == 2) {
            // Branch 2 hides the cover and completion layout, shows the watermark, shows the card
            // icon only on the KingCardManager non-wifi path, and restores audio through
            // applyAudioMode(false), which still honours isMuted.
            showLoading(false);
            mCompleteLayout.setVisibility(View.GONE);
            mKingCardIv.setVisibility(KingCardManager.INSTANCE.isKingCard()
                && !NetworkStateManager.INSTANCE.isWifi() ? View.VISIBLE : View.GONE);
            mWaterMarkIv.setVisibility(View.VISIBLE);
            mDefaultBgImage.setVisibility(View.GONE);

            mCenterStart.setSelected(true);
            scheduleControllerHide();

            mMuteIv.setImageResource(isMuted
                ? R.drawable.ic_player_volume_off : R.drawable.ic_player_volume);
            applyAudioMode(false);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Gestures work only in full screen with a live activity and a player. Returning false
        // lets the click handling on the controller layout run.
        if (!isFullScreen || !isActivityAlive() || mediaPlayer == null) {
            return false;
        }
        int currentState = mediaPlayer.getPlayState();
        // In these states there is nothing to adjust, so any open adjustment panel is closed and
        // the touch is passed on.
        if (currentState == 0 || currentState == -1 || currentState == 1
            || currentState == 6) {
            hideChangePositionView();
            hideChangeBrightnessView();
            hideChangeVolumeView();
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        // ACTION_DOWN resets the gesture locks. MOVE picks one gesture per touch and applies it.
        // UP, CANCEL or OUTSIDE finishes it.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = x;
            touchDownY = y;
            isHorizontalSeeking = false;
            isVolumeAdjusting = false;
            isBrightnessAdjusting = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaX = x - touchDownX;   // 计算水平滑动距离,响应视频播放进度
            float deltaY = y - touchDownY;   // 垂直方向的手势

            // The first axis to pass touchSlop locks the gesture for the rest of the touch, and
            // horizontal is checked first, so a diagonal drag past the slop on both axes becomes a
            // seek.
            if (!isHorizontalSeeking && !isVolumeAdjusting && !isBrightnessAdjusting) {
                if (Math.abs(deltaX) >= touchSlop) {
                    isHorizontalSeeking = true;
                    seekStartPosition = mediaPlayer.getCurrentPosition();
                } else if (Math.abs(deltaY) >= touchSlop) {
                    // Compares the down position with half of screenHeight: a touch left of that
                    // line adjusts brightness, and anything else adjusts volume.
                    if (touchDownX < screenHeight * 0.5f) {
                        // 左侧垂直滑动,调节亮度
                        isBrightnessAdjusting = true;
                        startBrightness = activity.getWindow().getAttributes().screenBrightness;
                        // The window's screenBrightness is -1 when it follows the system setting.
                        // The system value read here (0 to 255 per the division) is scaled to the
                        // window's 0 to 1 range.
                        if (startBrightness == -1) {
                            // 获取系统亮度
                            startBrightness = VideoPlayerUtils.getScreenBrightness(activity) / 255f;
                        }
                    } else {
                        isVolumeAdjusting = true;
                        startVolume = mediaPlayer.getVolume();
                    }
                }
            }

            if (isHorizontalSeeking && !isLive) { // 水平进度调节
                long duration = mediaPlayer.getDuration();
                // One screenHeight of horizontal travel equals the full duration. With
                // screenHeight 1000 and duration 100000, a 250 px swipe right from 30000 targets
                // 55000, clamped to the range 0 to duration. Live streams are never seeked.
                seekTargetPosition = Math.max(0L,
                    Math.min(duration, (long) (seekStartPosition + (deltaX * duration / screenHeight))));
                // With duration 0 the float division gives NaN, which the int cast turns into 0.
                int newPercent = (int) (seekTargetPosition * 100f / duration);
                showChangePosition(duration, newPercent);
            }

            if (isBrightnessAdjusting) { // 亮度调节
                // Upward drags (negative deltaY) brighten. Half a screenWidth of travel spans the
                // whole range: with screenWidth 1080, 270 px up from 0.2 gives 0.7, and the result
                // is clamped to 0 to 1.
                float newBrightness = (-deltaY * 2) / screenWidth + startBrightness;
                newBrightness = Math.max(0, Math.min(1, newBrightness));
                VideoPlayerUtils.setScreenBrightness(activity, newBrightness);
                showChangeBrightness((int) (newBrightness * 100f));
            }

            if (isVolumeAdjusting) { // 音量调节
                int maxVolume = mediaPlayer.getMaxVolume();

                // Same scaling as brightness. With screenWidth 1080 and maxVolume 15, 540 px up
                // adds 15 and is clamped to 15. The int cast truncates small moves, so tiny drags
                // change nothing.
                int newVolume = (int) (-deltaY * maxVolume * 2 / screenWidth) + startVolume;
                newVolume = Math.max(0, Math.min(maxVolume, newVolume));
                mediaPlayer.setVolume(newVolume);
                showChangeVolume((int) (newVolume * 100f / maxVolume));
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_OUTSIDE:
            // Ends a seek swipe. A paused player is resumed first, as after a seek-bar drag, then
            // seekTo applies the target picked during MOVE.
            if (isHorizontalSeeking && !isLive) { // 取消水平调节
                if (mediaPlayer.getPlayState() == 3) {
                    mediaPlayer.resume();
                }
                mediaPlayer.seekTo(seekTargetPosition);

                isHorizontalSeeking = false;
                hideChangePositionView();
                // Returning true consumes the UP, so the controller layout does not also treat the
                // gesture as a click.
                return true;
            }

            if (isBrightnessAdjusting) { // 取消亮度调节
                // Clearing the flag lets brightnessObserver, on the next system brightness change,
                // hand the window back to the system setting.
                brightnessChanged = false;
                hideChangeBrightnessView();
                return true;
            }

            if (isVolumeAdjusting) { // 取消音量调节
                hideChangeVolumeView();
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    private static final int WHAT_HIDE_UI_CONTROLLER = 0;
    /**
     * One handler serves both timed hides. Each message type is cleared before it is resent, so at
     * most one of each is pending.
     */
    private WeakHandler uiHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case WHAT_HIDE_UI_CONTROLLER:
                setControllerUIVisible(false);
                break;
            case WHAT_HIDE_KINGCARD_TIP:
                mKingCardTipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
            }
            return true;
        }
    });

    private void scheduleControllerHide() {
        // Removing first restarts the 7000 ms countdown instead of stacking messages, so each call
        // gives the full delay from now.
        removeControllerHideMessage();
        uiHandler.sendEmptyMessageDelayed(WHAT_HIDE_UI_CONTROLLER, 7000);
    }

    private void scheduleKingCardTipHide() {
        removeKingCardTipMessage();
        uiHandler.sendEmptyMessageDelayed(WHAT_HIDE_KINGCARD_TIP, 5000);
    }

    private void setMute(boolean muted) {
        if (mediaPlayer == null) {
            return;
        }

        isMuted = muted;
        mMuteIv.setImageResource(muted ? R.drawable.ic_player_volume_off : R.drawable.ic_player_volume);
        applyAudioMode(muted);
    }

    public boolean isAutoPlayAllowed() {
        // Allowed when cellular play was confirmed today, or when monthly mode (value 2) is set
        // and the confirmation falls in the current month. The stored default 0 gives a false
        // result unless DateUtil treats it as today.
        long lastGprsDate = PreferenceUtils.getLong2("sp_common_system", "key_autoplay_gprs_date", 0L);
        return DateUtil.isToday(lastGprsDate)
            || (PreferenceUtils.getInt2("sp_common_system", "video_auto", 0) == 2
                && DateUtil.isSameMonth(lastGprsDate));
    }

    @OnClick({R.id.back, R.id.center_start, R.id.control_layout, R.id.fullscreen, R.id.tv_gprs_play,
        R.id.tv_gprs_play_monthly, R.id.iv_king_card, R.id.mute_iv, R.id.restart, R.id.start, R.id.share_iv})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every action needs a player, but the analytics tracking at the end runs for every click
        // either way.
        if (mediaPlayer != null) {
            switch (v.getId()) {
            case R.id.mediaplayer_replay:
            case R.id.start:
                mediaPlayer.start();
                break;
            case R.id.mediaplayer_center_start:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    if (stateChangedListener != null) {
                        stateChangedListener.onPause();
                    }
                } else {
                    mediaPlayer.start();
                    if (stateChangedListener != null) {
                        stateChangedListener.onPlay();
                    }
                }
                break;
            case R.id.controller_click_view:
                int state = mediaPlayer.getPlayState();

                // Taps toggle the controller only in states 2, 3 and 4, the same states onTouch
                // passes through to clicks.
                if (state == 2 || state == 3 || state == 4) {
                    setControllerUIVisible(!controllerVisible);

                    // The swipe guide shows at most once per showFlingGuide setting. The flag is
                    // cleared and a preference is stored so the caller can skip it later.
                    if (controllerVisible && isFullScreen && showFlingGuide) {
                        showFlingGuide = false;
                        mFlingGuideIv.setVisibility(View.VISIBLE);

                        PreferenceUtils.putBoolean("sp_common_system", "key_video_fling_is_show", false);
                    } else {
                        mFlingGuideIv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.mediaplayer_back:
                if (isFullScreen) {
                    exitFullScreen();
                } else if (isActivityAlive()) {
                    activity.finish();
                }
                break;
            case R.id.mediaplayer_kingcard_iv:
                showKingCardTip(true);
                break;
            case R.id.tv_gprs_play:
                mediaPlayer.start();
                showKingCardTip(false);
                // Storing the current time makes isAutoPlayAllowed true for the rest of today, so
                // setPlayButtonVisible stops offering the cellular prompt.
                PreferenceUtils.putLong("sp_common_system", "key_autoplay_gprs_date", System.currentTimeMillis());
                break;
            case R.id.mediaplayer_gprsplay_btn:
                // Mode 2 plus today's date keeps isAutoPlayAllowed true for the rest of the month.
                PreferenceUtils.putInt("sp_common_system", "video_auto", 2);
                mediaPlayer.start();
                showKingCardTip(false);
                PreferenceUtils.putLong("sp_common_system", "key_autoplay_gprs_date", System.currentTimeMillis());
                break;
            case R.id.mediaplayer_fullscreen:
                if (isFullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen(0);
                }
                break;
            case R.id.mediaplayer_mute:
                // Toggles the stored mute flag; setMute also refreshes the icon and applies it
                // through applyAudioMode.
                setMute(!isMuted);
                break;
            case R.id.mediaplayer_share:
                if (mediaShareCLickListener != null) {
                    mediaShareCLickListener.onShareButtonClicked(isFullScreen);
                }
                break;
            default:
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public View getFullScreenRightCoverView() {
        if (mRightControlView != null) {
            return mRightControlView;
        }

        return null;
    }

    public void setFullScreenRightCoverView(View view) {
        if (view != null && mRightControlView != null) {
            hasRightCoverView = true;

            // The supplied view is detached from any current parent first, because adding a view
            // that still has a parent would throw.
            if (view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
                ((ViewGroup) (view.getParent())).removeView(view);
            }

            // Only one cover view is kept: whatever was installed before is replaced.
            mRightControlView.removeAllViews();
            mRightControlView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setControllerUIVisible(boolean visible) {
        this.controllerVisible = visible;
        this.mBottom.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // While the loading layout is showing, the center button stays hidden even when the
        // controller is shown, so the two never overlap.
        if (mLoading.getVisibility() != View.VISIBLE) {
            this.mCenterStart.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            this.mCenterStart.setVisibility(View.INVISIBLE);
        }

        updateShareButton();

        // Outside full screen the right panel is always hidden; in full screen it follows the
        // controller, even if no cover view was installed.
        mRightControlView.setVisibility(isFullScreen && visible ? View.VISIBLE : View.INVISIBLE);

        // Auto-hide is scheduled only while showing, and not in state 3, so a paused player keeps
        // its controls until the user acts.
        if (visible && mediaPlayer != null && mediaPlayer.getPlayState() != 3) {
            scheduleControllerHide();
        } else {
            removeControllerHideMessage();
        }
    }

    private boolean brightnessChanged = false;

    /**
     * Runs on a Handler bound to the thread that builds the view. The first change to the system
     * brightness setting resets the window to follow the system, and later changes are ignored
     * until a brightness swipe clears brightnessChanged.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!brightnessChanged) {
                brightnessChanged = true;
                VideoPlayerUtils.setScreenBrightness(activity, -1.0f);
            }
        }
    };

    public void registerBrightnessObserver() {
        if (activity != null && activity.getContentResolver() != null && brightnessObserver != null) {
            // Watches the system brightness setting, descendants included. It should be paired
            // with unregisterBrightnessObserver so the resolver does not keep a reference to this
            // view.
            activity.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true,
                brightnessObserver);
        }
    }

    public void unregisterBrightnessObserver() {
        if (activity != null && activity.getContentResolver() != null && brightnessObserver != null) {
            activity.getContentResolver().unregisterContentObserver(brightnessObserver);
        }
    }

    public void setFullScreenContentController(FullScreenContentController fullScreenContentController) {
        this.fullScreenContentController = fullScreenContentController;
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called only from the center play button path in onClick, after the player has been told to
     * pause or start.
     */
    public interface OnStateChangedListener {
        void onPlay();
        void onPause();
    }

    private OnStateChangedListener stateChangedListener;

    /**
     * Optional; a null listener simply turns off the play and pause callbacks.
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }
}
