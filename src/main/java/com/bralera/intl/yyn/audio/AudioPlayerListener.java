package com.bralera.intl.yyn.audio;

/**
 * Told when the audio a screen started has finished playing.
 */
public interface AudioPlayerListener {
    /**
     * Called once the audio has finished playing.
     */
    void onPlayEnd();
}
