/*
 * Wraps a TXVodPlayer for one URL at a time and reports its lifecycle to a VideoPlayerView as
 * integer play states through onStateChanged. setVideoView and setPlayUrl (and setLive for
 * streams) come before start, which either resumes a paused player or reconfigures it and starts
 * from the position remembered for the URL. onPlayEvent moves playState forward, takes audio focus
 * on the first frame and copies progress into the fields that the view reads back. Audio focus
 * changes pause, resume or release playback. release, a network disconnect and the end of a video
 * each store the position per URL through VideoPlayerUtils.
 */
package com.bralera.intl.yyn.video.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.bralera.intl.yyn.listener.MediaPlayerControl;
import com.bralera.intl.yyn.listener.VideoPlayerView;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.video.util.VideoPlayerUtils;

public class VideoPlayer implements MediaPlayerControl, ITXVodPlayListener, AudioManager.OnAudioFocusChangeListener {
    private Context context;

    private TXVodPlayer player;

    private VideoPlayerView videoView;
    private AudioManager audioManager;
    private String playUrl;
    /**
     * Live streams report zero position and duration and never save or restore a position.
     */
    private boolean isLive = false;
    /**
     * This is set only when the first video frame arrives; until then PLAY_BEGIN events do not
     * count as playing.
     */
    private boolean hasStarted;
    private boolean exitWhenEnded = false;
    private boolean releaseOnLiveEnd = false;
    /**
     * The remembered mute choice, reapplied on each PLAY_BEGIN after the first frame so that a
     * restarted stream keeps it.
     */
    private boolean muted = false;
    private int bufferPercentage = 0;
    /**
     * Progress in whole percent; for example, 45000 ms of 180000 ms gives 25.
     */
    private int seekPercent = 0;
    private long currentPosition = 0;
    private long duration = 0;
    // play state: -1 error, 0 idle, 1 connecting, 2 playing, 3 paused, 4 buffering, 6 completed
    private int playState = 0;
    private long savedPosition;
    /**
     * When false, positions are neither loaded before a start nor saved.
     */
    private boolean recordPosition = true;

    /**
     * The owner sets this before a release-and-restart; the value 1001 makes the next full focus
     * loss be skipped once, after which it resets to 0.
     */
    private int exitReason = 0;
    /**
     * This is true only after a transient focus loss paused playback, so that a later focus gain
     * resumes it.
     */
    private boolean resumeOnFocus = false;

    /**
     * The audio manager may come back null, and every volume and focus method checks for that.
     */
    VideoPlayer(@NonNull Context context) {
        this.context = context;
        this.player = new TXVodPlayer(context);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVideoView(@NonNull VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    public void setLive(boolean live) {
        this.isLive = live;
    }

    public void setReleaseOnLiveEnd(boolean releaseOnLiveEnd) {
        this.releaseOnLiveEnd = releaseOnLiveEnd;
    }

    /**
     * Asks the player to begin at the position saved for playUrl, with Math.max turning a negative
     * stored value into 0. It runs just before startPlay so the start time applies to that start.
     */
    private void restorePosition() {
        if (!isLive && recordPosition) {
            savedPosition = VideoPlayerUtils.getPlayPosition(playUrl);
            player.setStartTime(Math.max(0, savedPosition));
        }
    }

    /**
     * Returns without any state change when no view or render surface is attached. Otherwise it
     * reports state 1 at once and leaves the move to 2 to onPlayEvent.
     */
    private void startPlayback() {
        if (videoView == null || videoView.getVideoView() == null) {
            return;
        }
        hasStarted = false;
        // Focus is dropped here and requested again only when the first frame arrives, so a video
        // that never starts does not hold audio focus.
        abandonAudio();
        VideoPlayerUtils.keepScreenOn(context);

        playState = 1;
        notifyPlayState(1);

        TXVodPlayConfig vodPlayConfig = new TXVodPlayConfig();
        vodPlayConfig.setEnableAccurateSeek(true);
        vodPlayConfig.setConnectRetryCount(0);
        // Progress events arrive about every 900 ms, which sets how often updateProgress runs.
        vodPlayConfig.setProgressInterval(900);
        player.setConfig(vodPlayConfig);

        player.setPlayerView(videoView.getVideoView());
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.enableHardwareDecode(true);
        player.setVodListener(this);
        player.setAutoPlay(true);
        // Stops any previous stream before the new start; passing true also clears its last frame
        // from the view.
        player.stopPlay(true);
        restorePosition();

        // A negative return means startPlay rejected the request, which is reported as state -1.
        if (player.startPlay(playUrl) < 0) {
            playState = -1;
            notifyPlayState(-1);
        }
    }

    public void setExitWhenEnded(boolean exitWhenEnded) {
        this.exitWhenEnded = exitWhenEnded;
    }

    /**
     * The position is saved first, while playState still holds its old value, because savePosition
     * stores 0 only for a completed video.
     */
    public void release() {
        savePosition();
        abandonAudio();

        playState = 0;
        // The listener is removed before stopping, so no later player event reaches onPlayEvent
        // and changes playState after the reset to 0.
        player.setVodListener(null);
        player.stopPlay(false);
        if (videoView != null) {
            videoView.reset();
            if (videoView.getVideoView() != null) {
                videoView.getVideoView().onDestroy();
            }
        }
        VideoPlayerUtils.clearKeepScreenOn(context);
    }


    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public long getCurrentPosition() {
        return isLive ? 0 : currentPosition;
    }

    @Override
    public long getDuration() {
        return isLive ? 0 : duration;
    }

    @Override
    public int getVolume() {
        return this.audioManager != null ? this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                resumeOnFocus = false;
                // 1001: the player is being switched to another video
                if (exitReason == 1001) {
                    // The switch marker is consumed here, so only one loss is skipped per switch.
                    exitReason = 0;
                } else {
                    release();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A transient loss pauses playback and marks it for resumption when focus comes
                // back.
                resumeOnFocus = true;
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                release();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Playback resumes only if a transient loss paused it and the app is in the
                // foreground; resume itself still does nothing unless playState is 3.
                if (resumeOnFocus && !TravelApplication.getInstance().isBackground()) {
                    resume();
                }
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    /**
     * Events not listed in this switch leave the state unchanged.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                // Audio focus is taken only here, so streams that are still connecting or have
                // failed never request it.
                requestAudio();
                hasStarted = true;
                playState = 2;
                notifyPlayState(2);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                // This event is ignored before the first frame, so state 2 is reported only once
                // video is visible.
                if (hasStarted) {
                    player.setMute(muted);
                    playState = 2;
                    notifyPlayState(2);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // Progress is taken only in state 2, so events during pause or buffering do not
                // move the bar, and live streams never update it.
                if (playState == 2 && !isLive) {
                    int playableDuration = param.getInt("EVT_PLAYABLE_DURATION_MS");
                    int progressDuration = param.getInt("EVT_PLAY_PROGRESS");
                    int totalDuration = param.getInt("EVT_PLAY_DURATION");
                    // A zero total would divide by zero below, so such events are dropped.
                    if (totalDuration > 0 && videoView != null) {
                        this.duration = totalDuration;
                        this.currentPosition = progressDuration;
                        // For example, 30000 ms of 120000 ms gives 30000 * 100 / 120000 = 25.
                        this.seekPercent = progressDuration * 100 / totalDuration;
                        this.bufferPercentage = playableDuration / (totalDuration * 10);
                        videoView.updateProgress();
                    }
                }
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                playState = -1;
                savePosition();
                notifyPlayState(playState);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // Only a live stream with both flags on is released at its end; everything else
                // stays loaded in state 6.
                if (isLive && exitWhenEnded && releaseOnLiveEnd) {
                    release();
                } else {
                    playState = 6;
                }
                // This runs after the state change, so a completed video saves 0 and its next
                // start begins from the top.
                savePosition();
                notifyPlayState(playState);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                // PLAY_BEGIN moves the state back to 2 once data flows again; while the state is
                // 4, progress events are ignored.
                playState = 4;
                notifyPlayState(4);
                break;
        }
    }

    private void abandonAudio() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    private void requestAudio() {
        if (audioManager == null && context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // Requests lasting focus on the music stream; later changes arrive at
            // onAudioFocusChange.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Acts only while the player reports that it is playing, so a pause during connecting leaves
     * the state as it was.
     */
    @Override
    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            playState = 3;
            notifyPlayState(3);
        }
    }

    private void savePosition() {
        if (!isLive && recordPosition) {
            // A completed video stores 0 so it replays from the start; otherwise the last progress
            // in ms is stored, for example 42000.
            long position = playState == 6 ? 0 : getCurrentPosition();
            savedPosition = position;
            VideoPlayerUtils.savePlayPosition(playUrl, position);
        }
    }

    @Override
    public void seekTo(long positionInSecs) {
        if (!isLive) {
            currentPosition = positionInSecs;
            player.seek(positionInSecs);
        }
    }

    /**
     * State 3 (paused) resumes in place. Any other state, including completed or error, restarts
     * from playUrl.
     */
    @Override
    public void start() {
        if (playState == 3) {
            resume();
        } else {
            startPlayback();
        }
    }

    public void setPlayUrl(@NonNull String url) {
        this.playUrl = url;
    }

    public void setExitReason(int reason) {
        this.exitReason = reason;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public int getMaxVolume() {
        return this.audioManager != null ? this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public void setMute(boolean mute) {
        // The choice is stored even before playback starts, so PLAY_BEGIN can apply it later.
        this.muted = mute;
        if (player != null) {
            player.setMute(mute);
        }
    }

    private void notifyPlayState(int state) {
        if (videoView != null) {
            videoView.onStateChanged(state);
        }
    }

    /**
     * Only a paused player resumes, and other states are left unchanged, so callers use start to
     * restart.
     */
    @Override
    public void resume() {
        if (playState == 3) {
            player.resume();
            playState = 2;
            notifyPlayState(2);
        }
    }

    public void setRecordPosition(boolean record) {
        this.recordPosition = record;
    }

    /**
     * Changes the device's music stream volume, not a player-only gain, and flag 0 shows no system
     * volume UI.
     */
    @Override
    public void setVolume(int volume) {
        if (this.audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public int getSeekPercent() {
        return seekPercent;
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

}
