/*
 * Callbacks from AudioPlayerManager: playback stopped, or the current Audio reported.
 */
package com.bralera.intl.yyn.audio;

import com.bralera.intl.yyn.model.Audio;

public interface AudioStateListener {

    void onStopped();

    void onAudioChanged(Audio audio);
}
