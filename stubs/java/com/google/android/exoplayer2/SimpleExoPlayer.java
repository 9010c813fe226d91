// Stand-in for ExoPlayer 2.8 (not the vendor's code): this build has no media decoder or audio renderer, so the player
// never plays: preparing a source with media reports an ExoPlaybackException to the listeners
// (posted on the main thread, as the real player reports asynchronously); an empty source ends at once.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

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
            final ExoPlaybackException error = new ExoPlaybackException("No media renderer in this build");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (released) {
                        return;
                    }
                    playbackState = STATE_IDLE;
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(error);
                    }
                }
            });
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
        this.playWhenReady = playWhenReady;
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
        return positionMs;
    }

    @Override
    public void seekToDefaultPosition() {
        positionMs = 0;
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        this.windowIndex = Math.max(0, windowIndex);
        positionMs = 0;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    @Override
    public void stop(boolean reset) {
        if (reset) {
            windowIndex = 0;
            positionMs = 0;
        }
        if (playbackState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
