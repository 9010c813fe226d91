/*
 * Process-wide singleton that plays a list of Audio items through one lazily built ExoPlayer,
 * joining each entry with a non-empty URL into one concatenated media source. playPlaylist
 * requests audio focus, prepares the list, binds the player to the calling activity's
 * AudioControlView and registers for network changes; stopPlayback undoes this by notifying
 * listeners, hiding views, dropping focus and releasing the player. Control views are stored per
 * activity, so one must be added before playPlaylist or updateControlView can find it. Player
 * callbacks map the current window index back into the playlist to report the playing Audio, and
 * an error while offline parks playback until the network returns.
 */
package com.bralera.intl.yyn.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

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
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.NetworkStateManager;
import com.bralera.intl.yyn.model.Audio;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.ui.mapguide.view.AudioControlView;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import logging.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioPlayerManager implements Player.EventListener, AudioManager.OnAudioFocusChangeListener, NetworkStateManager.NetworkStateObserver {

    /**
     * One control view per activity, keyed by Activity.getLocalClassName(); adding again for the
     * same activity class replaces the earlier entry in the map.
     */
    HashMap<String, AudioControlView> controlViews = new HashMap<>();
    Context context;
    /**
     * List last passed to playPlaylist; preparePlaylist iterates it and window indexes from the
     * player are looked up in it, so it must be set before the first prepare.
     */
    ArrayList<Audio> playlist;
    /**
     * Null until getPlayer builds it and again right after releasePlayer; isActive and most
     * callbacks test it before use.
     */
    SimpleExoPlayer player;
    ArrayList<AudioStateListener> listeners;
    private AudioManager audioManager;
    /**
     * Set when a focus loss pauses a player that has not ended; a later focus gain resumes only
     * while this is set and the user has not paused.
     */
    private boolean resumeAfterFocusLoss = false;
    /**
     * Keeps playback paused on focus regain, network return and togglePlayback, and keeps isActive
     * true; cleared by playPlaylist and releasePlayer.
     */
    private boolean userPaused = false;
    /**
     * True after an error that happened while offline; allows one retry, cleared when the network
     * returns with the user not paused or when the player is released.
     */
    private boolean retryPending = false;
    /**
     * Only stored and returned through setPaused and isPaused; none of the playback paths here
     * read it.
     */
    private boolean paused = false;
    /**
     * Set to null by releasePlayer and recreated whenever getPlayer builds a new player.
     */
    DefaultControlDispatcher controlDispatcher;

    public AudioPlayerManager() {
        controlDispatcher = new DefaultControlDispatcher();
        listeners = new ArrayList<>();
        // The application context is used so the long-lived singleton keeps no reference to an
        // activity.
        context = TravelApplication.getInstance();
        controlViews.clear();
    }

    /**
     * Rebuilds the whole source and seeks to the current window, so that item restarts from its
     * default position; does nothing when there is no player.
     */
    private void playCurrentWindow(boolean playAfterReady) {
        if (player != null) {
            preparePlaylist(player.getCurrentWindowIndex(), playAfterReady);
        }
    }

    /**
     * Holder-class idiom: the instance is built on first call, with JVM class initialisation
     * making creation happen once.
     */
    public static AudioPlayerManager getInstance() {
        return SingletonHolder.instance;
    }

    private ExoPlayer getPlayer() {
        if (player == null) {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(TravelApplication.getInstance(), trackSelector);
            // Registering this object means every state, error and discontinuity event of the
            // player arrives in the callbacks below.
            player.addListener(this);
            // A fresh dispatcher is needed because releasePlayer sets the field to null.
            controlDispatcher = new DefaultControlDispatcher();
        }
        return player;
    }

    private void hideAllControlViews() {
        for (AudioControlView component : controlViews.values()) {
            // Passing true takes the branch in animateControlView that slides the view down by its
            // height plus bottom margin and calls onHide.
            animateControlView(component, true);
        }

    }

    /**
     * Release runs on the task queue; player and controlDispatcher are cleared at once.
     */
    private void releasePlayer() {
        if (player != null) {
            final SimpleExoPlayer releasing = player;
            // The field is cleared before queueing, so isActive and the callbacks see no player at
            // once while release() itself runs later on the task queue.
            player = null;
            TaskManager.INSTANCE.enqueueRunnable(new NameRunnable() {
                @Override
                public void execute() {
                    releasing.release();
                }

                @Override
                public String name() {
                    return AudioPlayerManager.class.getSimpleName();
                }
            });
            controlDispatcher = null;
            // Flags are reset so the next playPlaylist starts from a clean state.
            userPaused = false;
            retryPending = false;
            // Unregistering stops onNetworkChanged from re-preparing after the player is gone.
            NetworkStateManager.INSTANCE.unRegister(this);
        }
    }

    /**
     * Returns false when focus was never requested, since audioManager is only set by
     * requestAudioFocus2.
     */
    private boolean abandonAudioFocus() {
        if (audioManager != null) {
            int result = audioManager.abandonAudioFocus(this);
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
        }
        return false;
    }

    public void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Listeners are told first, then views hidden, focus dropped and the player released; reached
     * from errors and from the ended state as well as from callers.
     */
    public void stopPlayback() {
        for (AudioStateListener listener : listeners) {
            listener.onStopped();
        }
        hideAllControlViews();
        abandonAudioFocus();
        releasePlayer();
    }

    public boolean requestAudioFocus2() {
        // The AudioManager is cached so abandonAudioFocus can later give the same focus back.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(
                this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        // 1 is the value of AudioManager.AUDIOFOCUS_REQUEST_GRANTED.
        return result == 1;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (getPlayer() != null && getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                resumeAfterFocusLoss = true;
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && resumeAfterFocusLoss) {
            if (getPlayer() != null && !userPaused) {
                controlDispatcher.dispatchSetPlayWhenReady(player, true);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (getPlayer() != null && getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                resumeAfterFocusLoss = true;
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            }
        }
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
    public void onPlayerError(ExoPlaybackException error) {
        // First error while offline re-prepares the current item without playing and waits for
        // onNetworkChanged; an error while online, or a second one with a retry already pending,
        // stops everything.
        if (!retryPending && NetworkStateManager.INSTANCE.isConnected() == false) {
            //Wait until the network comes back
            retryPending = true;
            playCurrentWindow(false);
        } else {
            stopPlayback();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.log("onPlayerStateChanged playWhenReady : " + playWhenReady + " playbackState: " + playbackState);
        // Both READY and BUFFERING report the current item, so listeners can receive the same
        // Audio several times; for example window 1 of a three-item list reports playlist item 1.
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) {
            if (player != null) {
                int index = player.getCurrentWindowIndex();
                Audio audio = ListUtils.getItem(playlist, index);
                if (audio != null) {
                    for (AudioStateListener listener : listeners) {
                        listener.onAudioChanged(audio);
                    }
                }
            }
        } else if (playbackState == Player.STATE_ENDED) {
            // Reaching the end of the last window tears playback down fully; there is no repeat.
            stopPlayback();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Fires when the player moves to another window, such as the automatic step to the next track,
     * so listeners learn the new Audio.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (player != null) {
            int index = player.getCurrentWindowIndex();
            Audio audio = ListUtils.getItem(playlist, index);
            if (audio != null) {
                for (AudioStateListener listener : listeners) {
                    listener.onAudioChanged(audio);
                }
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected, int networkType) {
        // Resumes only when a retry is waiting and the user has not paused; if the user paused,
        // retryPending stays set and isActive stays true.
        if (isConnected && retryPending && !userPaused) {
            playCurrentWindow(true);
            retryPending = false;
        }
    }

    /**
     * Re-prepares at the current window and plays unless userPaused, so setUserPaused must be
     * called first for a new state to take effect.
     */
    public void togglePlayback() {
        if (isActive()) {
            preparePlaylist(player.getCurrentWindowIndex(), !userPaused);
        }
    }

    public void showControlView(Activity context) {
        setControlVisible(context, true);
    }

    public Audio getCurrentAudio() {
        // Returns null for a paused player even though isActive can still be true.
        if (player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED) {
            int index = player.getCurrentWindowIndex();
            Audio audio = getAudioAt(index);
            return audio;
        }
        return null;
    }

    public void updateControlView(Activity context) {
        if (isActive()) {
            AudioControlView control = getControlView(context);
            if (control != null) {
                Audio audio = AudioPlayerManager.getInstance().getCurrentAudio();
                // The special tag is shown only for items that are both audio and special; every
                // other case clears it.
                if (audio != null && audio.isAudio() && audio.isIs_special()) {
                    control.setSpecial(audio.isIs_special());
                    control.setSpecailTag(audio);
                } else {
                    control.setSpecial(false);
                    control.setSpecailTag(null);
                }
                control.setPlayer(player);
                // Brings the view back to its resting position over 500 ms.
                control.animate()
                        .translationY(0)
                        .setDuration(500)
                        .start();
                control.onShow();
            }
        }
    }

    public AudioControlView addControlView(Activity context, int offset) {
        AudioControlView result = null;
        // Returns null and registers nothing when the activity has no window.
        if (context.getWindow() != null) {
            AudioControlView audioControlView = new AudioControlView(context);
            int h = CodeUtil.getDimenPixelSize(R.dimen.nav_bar_height);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            lp.gravity = Gravity.BOTTOM;
            // With offset 0 the bar sits bottom_media_bar pixels above the bottom edge, with
            // height nav_bar_height.
            lp.bottomMargin = offset + CodeUtil.getDimenPixelSize(R.dimen.bottom_media_bar);
            context.getWindow().addContentView(audioControlView, lp);
            // Starts GONE; the animations below only change its translation.
            audioControlView.setVisibility(View.GONE);
            result = audioControlView;
            controlViews.put(context.getLocalClassName(), audioControlView);
        }
        return result;
    }

    public void removeControlView(Activity context) {
        if (controlViews != null) {
            String name = context.getLocalClassName();
            // Only the map entry is dropped; the view stays in the activity's content.
            controlViews.remove(name);
        }
    }

    public void refreshControlView(Activity context) {
        // Active playback refreshes the view; otherwise setControlVisible(true) runs, whose
        // animateControlView branch slides the view down and calls onHide.
        if (isActive()) {
            updateControlView(context);
        } else {
            showControlView(context);
        }
    }

    public void removeListener(AudioStateListener listener) {
        // Removes a single equal entry, so a listener added twice stays registered once.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public AudioControlView getControlView(Activity context) {
        // Null when addControlView was never called for this activity class or the entry was
        // removed.
        String key = context.getLocalClassName();
        AudioControlView component = controlViews.get(key);
        return component;
    }

    public AudioControlView addDefaultControlView(Activity context) {
        return addControlView(context, 0);
    }

    public void playAudio(Activity context, Audio audio) {
        // A single item becomes a one-element list starting at index 0.
        ArrayList<Audio> l = new ArrayList<Audio>();
        l.add(audio);
        playPlaylist(context, l, 0);
    }

    public void playPlaylist(Activity context, ArrayList<Audio> playlist, int startIndex) {
        // When focus is refused nothing changes: the old list, player and views stay as they were.
        boolean result = requestAudioFocus2();
        if (result) {
            userPaused = false;
            // Assigned before preparePlaylist, which reads this field.
            this.playlist = playlist;
            preparePlaylist(startIndex, true);
            AudioControlView control = getControlView(context);
            if (control != null) {
                control.setPlayer(getPlayer());
                control.animate()
                        .translationY(0)
                        .setInterpolator(new AccelerateInterpolator(3.0f))
                        .start();
                control.onShow();
            }
            NetworkStateManager.INSTANCE.register(this);
        }

    }

    private void preparePlaylist(int index, boolean autoPlay) {
        // Every call builds a fresh concatenated source; null items and items with empty URLs get
        // no window.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "yyn"));

        ConcatenatingMediaSource mediaSources = new ConcatenatingMediaSource();

        for (Audio audio : playlist) {
            if (audio != null && !TextUtils.isEmpty(audio.getUrl())) {
                ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
                MediaSource mediaSource = mediaSourceFactory.createMediaSource(Uri.parse((audio.getUrl())));
                mediaSources.addMediaSource(mediaSource);
            }
        }

        getPlayer().prepare(mediaSources);
        // The second seek selects the requested window at its default position.
        getPlayer().seekToDefaultPosition();
        getPlayer().seekToDefaultPosition(index);
        getPlayer().setPlayWhenReady(autoPlay);
    }

    public Audio getAudioAt(int id) {
        // The id is used as a list position, not as an Audio id.
        return ListUtils.getItem(playlist, id);
    }

    public boolean isActive() {
        // True when a player exists and it is buffering or ready, paused by the user or waiting
        // for the network; an idle or ended player counts as inactive.
        boolean result = player != null && (retryPending || userPaused || player.getPlaybackState() == Player.STATE_BUFFERING || player.getPlaybackState() == Player.STATE_READY);
        return result;
    }

    public void setControlVisible(Activity context, boolean visible) {
        AudioControlView control = getControlView(context);
        animateControlView(control, visible);
    }

    private void animateControlView(AudioControlView control, boolean visible) {
        if (control != null) {
            if (visible) {
                // The cast holds for views added by addControlView, which gives them
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) control.getLayoutParams();
                // Moving down by height plus bottom margin places the bar below the window's
                // bottom edge.
                control.animate()
                        .translationY(control.getHeight() + lp.bottomMargin)
                        .setDuration(500)
                        .start();
                control.onHide();
            } else {
                // This branch skips the animation and only calls onHide.
                control.onHide();
            }
        }
    }

    public void addListener2(AudioStateListener listener) {
        // No duplicate check: adding the same listener twice delivers every event twice.
        listeners.add(listener);
    }

    public boolean isCurrentAudio(String id) {
        if (id != null) {
            if (getCurrentAudio() != null) {
                // Matches on Audio.getId(); false for a null id or when getCurrentAudio returns
                // null.
                return id.equals(getCurrentAudio().getId());
            }
        }
        return false;
    }

    private static class SingletonHolder {
        /**
         * The static instance holds only the application context.
         */
        @SuppressLint("StaticFieldLeak")
        static AudioPlayerManager instance = new AudioPlayerManager();
    }
}
