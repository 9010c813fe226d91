/*
 * Owns one VideoPlayer and one MediaPlayerView, wires them to each other, and decides when
 * playback may start on its own. play prepares the pair for a new URL and starts it only when the
 * autoplay preference, Wi-Fi or the view allows it. It then begins watching brightness and network
 * changes, which release stops watching. An orientation listener, off until enableOrientation,
 * moves the view in and out of full screen while system auto-rotate is on and the video is playing
 * or paused. Night events from the default EventBus reach the player once registerEventBus has
 * been called.
 */
package com.bralera.intl.yyn.video.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.NetworkStateManager;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.view.TipsToast;

import logging.core.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerController implements NetworkStateManager.NetworkStateObserver {

    private VideoPlayer mediaPlayer;
    private MediaPlayerView mediaPlayerView;

    private OrientationEventListener orientationListener;
    /**
     * The last orientation the listener acted on. It starts as portrait, so the first upright
     * reading causes no exitFullScreen call.
     */
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Read once per controller from the preference; the value 1 lets canAutoPlay pass on any
     * network.
     */
    private int autoPlayMode = 0;
    private boolean autoStart = true;

    public VideoPlayerController(Context context, MediaPlayerView mediaPlayerView) {
        // With a null argument the controller stays empty: the guarded methods below do nothing,
        // and getVideoPlayer returns null.
        if (context == null || mediaPlayerView == null) {
            return;
        }
        this.mediaPlayerView = mediaPlayerView;
        this.mediaPlayer = new VideoPlayer(context);
        // The player reports its state changes to this view, and the view is handed the player in
        // turn.
        this.mediaPlayer.setVideoView(this.mediaPlayerView);
        this.mediaPlayerView.setMediaPlayer(mediaPlayer);

        autoPlayMode = PreferenceUtils.getInt2("sp_common_system", "video_auto", 0);
        initOrientationListener();
        // The listener is created but left disabled, so rotation has no effect until
        // enableOrientation is called.
        disableOrientation();
    }

    private void initOrientationListener() {
        orientationListener = new OrientationEventListener(TravelApplication.getInstance()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // OrientationEventListener passes -1 when the device lies flat and no side is up.
                if (orientation == -1) {
                    return;
                }
                try {
                    if (mediaPlayer == null || mediaPlayerView == null) {
                        return;
                    }
                    int autoRotateOn;
                    // The system auto-rotate switch is read on every event; if the setting is
                    // missing, the catch below logs it and this reading is skipped.
                    autoRotateOn = Settings.System.getInt(TravelApplication.getInstance()
                            .getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    int playState = mediaPlayer.getPlayState();
                    // only rotate while playing (2) or paused (3)
                    if (autoRotateOn == 1 && (playState == 2 || playState == 3)) {
                        // The degree bands have dead zones between them, so a reading of 45 or 200
                        // changes nothing: 0 to 30 and 330 to 359 count as upright, 240 to 300 as
                        // landscape, and 60 to 120 as reverse landscape.
                        if ((orientation >= 0) && (orientation <= 30) || (orientation >= 330)) {
                            // Acting only on a change of band keeps repeated readings in the same
                            // band from entering or leaving full screen again.
                            if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                mediaPlayerView.exitFullScreen();
                            }
                        } else if ((orientation >= 240) && (orientation <= 300)) {
                            if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                mediaPlayerView.enterFullScreen(lastOrientation);
                            }
                        } else if ((orientation >= 60) && (orientation <= 120)) {
                            if (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                mediaPlayerView.enterFullScreen(lastOrientation);
                            }
                        }
                    }
                } catch (Settings.SettingNotFoundException e) {
                    Logger.error(e);
                }
            }
        };
    }

    /**
     * Whether play() may start playback by itself (still only when canAutoPlay allows it); false
     * leaves the player waiting for a tap on play. On by default.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setMute(boolean mute) {
        if (mediaPlayer != null) {
            mediaPlayer.setMute(mute);
        }
    }

    public boolean canAutoPlay() {
        // Any one of three conditions is enough: the preference value is 1, the network is Wi-Fi,
        // or the view allows autoplay.
        return autoPlayMode == 1 || NetworkStateManager.INSTANCE.isWifi() || (mediaPlayerView != null && mediaPlayerView.isAutoPlayAllowed());
    }

    public boolean exitFullScreenIfNeeded() {
        if (mediaPlayerView == null) {
            return false;
        }
        // Returns true only when the view was in full screen and exitFullScreen reports success.
        return mediaPlayerView.isFullScreen() && mediaPlayerView.exitFullScreen();
    }

    /**
     * 释放资源
     */
    public void release() {
        // The player, the brightness observer and the network registration are each let go here;
        // unRegister runs even on an empty controller.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mediaPlayerView != null) {
            mediaPlayerView.unregisterBrightnessObserver();
        }
        NetworkStateManager.INSTANCE.unRegister(this);
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onNetworkChanged(boolean isWifi, int signalType) {
        // Only a non-Wi-Fi network shows the toast, and only while the app is in the foreground.
        if (!isWifi) {
            if (!TravelApplication.getInstance().isBackground()) {
                TipsToast.INSTANCE.show(R.string.tips_network_unavailable);
            }
        }
    }

    public VideoPlayer getVideoPlayer() {
        return mediaPlayer;
    }

    public void play(String videoUrl, boolean isLive, String title, String backImageUrl, boolean showBack, boolean showPlay, boolean autoPlay) {
        if (mediaPlayerView == null) {
            return;
        }
        // 1001: keeps the audio focus loss from releasing the player while switching videos
        mediaPlayer.setExitReason(1001);
        // release saves the position under the old URL, so setPlayUrl must come after it;
        // otherwise the old position would be stored under the new URL.
        mediaPlayer.release();
        mediaPlayer.setLive(isLive);
        mediaPlayer.setPlayUrl(videoUrl);

        mediaPlayerView.reset();
        mediaPlayerView.setTitle(title);
        mediaPlayerView.setIsLive(isLive);
        mediaPlayerView.setImage(backImageUrl, R.drawable.tg_bg_default);
        mediaPlayerView.setPlayButtonVisible(showPlay);
        mediaPlayerView.setBackButtonVisible(showBack);

        // All three gates must pass; otherwise nothing starts until a later start call.
        if (canAutoPlay() && autoPlay && autoStart) {
            mediaPlayer.start();
        }

        mediaPlayerView.registerBrightnessObserver();
        NetworkStateManager.INSTANCE.register(this);
    }

    public void play(String videoUrl, boolean isLive, String title, String backImageUrl, boolean showBack, boolean showPlay, boolean autoPlay, boolean isLoop, boolean recordPosition) {
        // Looping and position recording are set after play, so a start made inside play reads the
        // recordPosition value from before this call.
        play(videoUrl, isLive, title, backImageUrl, showBack, showPlay, autoPlay);
        mediaPlayer.setLoop(isLoop);
        mediaPlayer.setRecordPosition(recordPosition);
    }

    public void registerEventBus(String channelName) {
        // The check avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any Boolean posted to the default bus while this controller is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightEvent(Boolean isNight) {
        setIsNight(isNight);
    }

    public void setIsNight(boolean isNight) {
        // Night mode maps onto releaseOnLiveEnd; with it and exitWhenEnded both on, the end of a
        // live stream releases the player.
        if (mediaPlayer != null) {
            mediaPlayer.setReleaseOnLiveEnd(isNight);
        }
    }

    public void setExitWhenEnded(boolean exitWhenEnded) {
        if (mediaPlayer != null) {
            mediaPlayer.setExitWhenEnded(exitWhenEnded);
        }
    }

    public void disableOrientation() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void enableOrientation() {
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }
}
