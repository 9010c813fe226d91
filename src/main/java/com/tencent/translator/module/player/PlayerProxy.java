/*
 * Binds to the shared AudioPlayer and forwards a listener and audio to it, acting only while state
 * is 0 and a player is bound. Every proxy reaches the same player, so the listener set last wins.
 */
package com.tencent.translator.module.player;

import com.tencent.translator.module.QbEventListener;

import java.util.HashMap;

public final class PlayerProxy {
    private int state = 0;
    public AudioPlayer player;

    public PlayerProxy() {
        this.player = null;
        bindPlayer();
    }

    private void bindPlayer() {
        if (this.state == 0) {
            this.player = AudioPlayer.getInstance();
        }
    }

    public final void activate() {
        if (this.state != 0) {
            this.state = 0;
            bindPlayer();
        }
    }

    public final void setListener(QbEventListener eventListener) {
        if (!(this.state != 0 || this.player == null)) {
            this.player.listener = eventListener;
        }
    }

    public final void sendAudioData(HashMap params) {
        if (this.state == 0 && this.player != null) {
            // Always sends play command 3001, so params must carry the bytes under audio_data.
            this.player.handleCommand(3001, params);
        }
    }
}
