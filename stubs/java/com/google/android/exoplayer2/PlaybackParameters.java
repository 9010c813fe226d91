// Stand-in for ExoPlayer 2.8 (not the vendor's code): the playback speed and pitch passed to listeners.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    /**
     * No check here that speed and pitch are above zero, which ExoPlayer enforces.
     */
    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
