/*
 * Plays one Audio item from a given start position through a lazily built ExoPlayer and reports to
 * a single PlaybackListener. play requests audio focus, then prepare2 builds the source, seeks to
 * the position, starts playback and registers for network changes. While the player is neither
 * idle nor ended, a handler polls the position every 200 ms so getPosition keeps the last positive
 * position. pause stops and resets the player and drops focus; release also unregisters, cancels
 * polling and queues the player's release. Loss of network pauses, and errors are only forwarded
 * to the listener.
 */
package com.bralera.intl.yyn.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.bralera.intl.yyn.manager.NetworkStateManager;
import com.bralera.intl.yyn.model.Audio;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;

import logging.core.Logger;

public class LiveAudioPlayer implements Player.EventListener,
        AudioManager.OnAudioFocusChangeListener, NetworkStateManager.NetworkStateObserver {
    private SimpleExoPlayer player;
    /**
     * Last positive playback position in milliseconds, seeded by prepare2; zero readings are
     * skipped, so a reset player keeps the value from before the stop.
     */
    private long position = 0;
    /**
     * Set on transient focus loss and cleared on permanent loss; a focus gain resumes only while
     * it is set.
     */
    private boolean pausedByFocus = false;
    private Audio audio;
    private AudioManager audioManager;
    /**
     * Only one listener; null after release, and every call site checks for null.
     */
    private PlaybackListener listener;
    /**
     * Null after release, which makes pause a no-op until getPlayer builds a new player.
     */
    private DefaultControlDispatcher controlDispatcher = new DefaultControlDispatcher();

    // Polls the playback position while playing
    private WeakHandler progressHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            updateProgress();
            return true;
        }
    });

    private ExoPlayer getPlayer() {
        if (player == null) {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(TravelApplication.getInstance(), trackSelector);
            player.addListener(this);
            // Recreated because release sets the field to null.
            controlDispatcher = new DefaultControlDispatcher();
        }
        return player;
    }

    private void stopAndAbandonFocus() {
        // Called when playback ends: the listener is told and focus dropped, but the player is
        // kept.
        if (listener != null) {
            listener.onPlaybackEnded();
        }
        abandonAudioFocus();
    }


    private boolean abandonAudioFocus() {
        if (audioManager != null) {
            int result = audioManager.abandonAudioFocus(this);
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
        }
        return false;
    }

    private boolean requestAudioFocus3() {
        // The AudioManager is cached so abandonAudioFocus can return the same focus.
        audioManager = (AudioManager) TravelApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(
                this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        // 1 is the value of AudioManager.AUDIOFOCUS_REQUEST_GRANTED.
        return result == 1;
    }


    private void updateProgress() {
        try {
            if (player != null) {
                // Example: a reading of 12400 ms is stored, a later reading of 0 leaves 12400.
                long duration = player.getCurrentPosition();
                if (duration > 0) {
                    this.position = duration;
                }
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }

        // Pending polls are removed first so at most one is queued, even when both the callback
        // and the state listener call this.
        progressHandler.removeMessages(0);
        // After release the player is null, the state counts as IDLE and polling stops.
        int state = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
            progressHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    public void pause() {
        // Does nothing after release or once playback has ended.
        if (controlDispatcher != null && player != null && player.getPlaybackState() != Player.STATE_ENDED) {
            // Stops with reset, which clears the prepared source; resuming needs play again with
            // the saved position.
            controlDispatcher.dispatchStop(player, true);
            if (listener != null) {
                listener.onPaused();
            }
            abandonAudioFocus();
        }
    }

    /**
     * The player is stopped first, then detached from the field and released later on the task
     * queue, before listener and dispatcher are cleared.
     */
    public void release() {
        // Unregistering and cancelling polls first keeps network events and poll steps from
        // running during teardown.
        NetworkStateManager.INSTANCE.unRegister(this);
        progressHandler.removeCallbacksAndMessages(null);
        // Called while the player still exists, so the listener still receives onPaused before it
        // is cleared.
        pause();
        if (player != null) {
            final SimpleExoPlayer releasedPlayer = player;
            player = null;
            TaskManager.INSTANCE.enqueueRunnable(new NameRunnable() {
                @Override
                public void execute() {
                    releasedPlayer.release();
                }

                @Override
                public String name() {
                    return LiveAudioPlayer.class.getSimpleName();
                }
            });
        }
        listener = null;
        controlDispatcher = null;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (listener != null) {
            listener.onError();
        }
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) {
            // Starts or continues position polling whenever the player becomes ready or buffers.
            updateProgress();
            if (player != null && this.audio != null) {
                PlaybackListener listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onAudioChanged(audio);
                }
            }
        } else if (playbackState == Player.STATE_ENDED) {
            stopAndAbandonFocus();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        if (player != null && this.audio != null) {
            PlaybackListener listener2 = this.listener;
            if (listener2 != null) {
                listener2.onAudioChanged(audio);
            }
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (getPlayer() != null && getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                pausedByFocus = true;
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && pausedByFocus) {
            // Resumes only after a transient loss; pausedByFocus is not cleared here.
            if (getPlayer() != null) {
                controlDispatcher.dispatchSetPlayWhenReady(player, true);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pausedByFocus = false;
            // Permanent loss goes through pause, which stops the player and gives focus back
            // instead of only pausing.
            pause();
        }
    }

    public void play(Audio audio, long pos) {
        // The stored audio is replaced only when focus is granted; otherwise nothing changes.
        boolean result = requestAudioFocus3();
        if (result) {
            this.audio = audio;
            prepare2(pos);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    private void prepare2(long pos) {
        try {
            // Seeded so getPosition returns the start position until polling reads a positive one.
            this.position = pos;
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(TravelApplication.getInstance(),
                    Util.getUserAgent(TravelApplication.getInstance(), "yynintl"));

            ConcatenatingMediaSource mediaSources = new ConcatenatingMediaSource();

            // An audio with an empty URL leaves the concatenated source empty, and it is still
            // prepared.
            if (audio != null && !TextUtils.isEmpty(audio.getUrl())) {
                ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
                MediaSource mediaSource = mediaSourceFactory.createMediaSource(Uri.parse((audio.getUrl())));
                mediaSources.addMediaSource(mediaSource);
            }

            getPlayer().prepare(mediaSources);
            getPlayer().seekToDefaultPosition();
            // The position is in milliseconds within the default window chosen by the previous
            // seek.
            getPlayer().seekTo(pos);
            getPlayer().setPlayWhenReady(true);
            // Registered on every successful prepare; release is the only place that unregisters.
            NetworkStateManager.INSTANCE.register(this);
        } catch (Throwable ex) {
            Logger.logError(ex);
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public long getPosition() {
        return position;
    }

    @Override
    public void onNetworkChanged(boolean isConnected, int networkType) {
        // The callback's arguments are ignored in favour of the manager's current state;
        // reconnecting does not resume playback.
        if (!NetworkStateManager.INSTANCE.isConnected()) {
            pause();
        }
    }

    /**
     * Events a LiveAudioPlayer delivers to its single registered listener.
     */
    public interface PlaybackListener {

        void onPlaybackEnded();

        void onAudioChanged(Audio audio);

        void onPaused();

        void onError();
    }
}
