// Stand-in for ExoPlayer 2.8 (not the vendor's code): there is no decoder here, so each media item of the
// prepared source is played in order through Android's MediaPlayer (a source it cannot open, or the
// empty source, reports as before: an ExoPlaybackException, or ENDED at once).
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Goes straight from idle to ready once a MediaPlayer is prepared, never reporting
 * STATE_BUFFERING, unlike ExoPlayer, which buffers first.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private boolean released;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        windowIndex = 0;
        positionMs = 0;
        if (mediaSource == null || mediaSource.getSize() == 0) {
            setState(STATE_ENDED);
        } else {
            uris = new ArrayList<>();
            collect(mediaSource, uris);
            // posted: the app seeks and sets playWhenReady right after prepare
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playWindow(windowIndex);
                }
            });
        }
    }

    private List<Uri> uris = new ArrayList<>();
    private MediaPlayer mediaPlayer;

    private static void collect(MediaSource source, List<Uri> into) {
        if (source instanceof ExtractorMediaSource) {
            into.add(((ExtractorMediaSource) source).getUri());
        } else if (source instanceof ConcatenatingMediaSource) {
            for (MediaSource s : ((ConcatenatingMediaSource) source).getSources()) {
                collect(s, into);
            }
        }
    }

    /** Plays item index through a new MediaPlayer; its completion moves on to the next item, the last one ends. */
    private void playWindow(final int index) {
        if (released) {
            return;
        }
        releaseMediaPlayer();
        windowIndex = index;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        try {
            mp.setDataSource(uris.get(index).toString());
            mp.prepare();
            if (positionMs > 0) { // where seekTo left the item
                mp.seekTo((int) positionMs);
                positionMs = 0;
            }
        } catch (Exception e) {
            releaseMediaPlayer();
            playbackState = STATE_IDLE;
            for (EventListener listener : listeners) {
                listener.onPlayerError(new ExoPlaybackException("Cannot play " + uris.get(index) + ": " + e));
            }
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                if (index + 1 < uris.size()) {
                    playWindow(index + 1);
                    for (EventListener listener : listeners) {
                        listener.onPositionDiscontinuity(0); // a period transition
                    }
                } else {
                    releaseMediaPlayer();
                    setState(STATE_ENDED);
                }
            }
        });
        if (playWhenReady) {
            mp.start();
        }
        if (playbackState != STATE_READY) {
            setState(STATE_READY);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(final int state) {
        playbackState = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // Unlike ExoPlayer, changing playWhenReady here sends no onPlayerStateChanged to
        // listeners.
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playWhenReady != mediaPlayer.isPlaying()) {
            if (playWhenReady) mediaPlayer.start(); else mediaPlayer.pause();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : positionMs;
    }

    @Override
    public void seekToDefaultPosition() {
        positionMs = 0;
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        // ExoPlayer seeks at once and throws IllegalSeekPositionException for a window its
        // timeline lacks; this stub only records the index, clamped at zero.
        this.windowIndex = Math.max(0, windowIndex);
        positionMs = 0;
    }

    @Override
    public void seekTo(long positionMs) {
        // ExoPlayer seeks the current item at once; this stub only stores the position, which
        // playWindow applies when it next prepares an item.
        this.positionMs = Math.max(0, positionMs);
    }

    @Override
    public void stop(boolean reset) {
        if (reset) {
            windowIndex = 0;
            positionMs = 0;
        }
        releaseMediaPlayer();
        if (playbackState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        released = true;
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
