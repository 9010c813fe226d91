/*
 * Keeps one app-wide video player controller reference so onBackPressed can ask it to leave full
 * screen; it returns false when none is set or after onDestory clears it.
 */
package com.bralera.intl.yyn.video.util;

import com.bralera.intl.yyn.video.manager.VideoPlayerController;

public enum MediaHelper {
    INSTANCE;
    /** 全局管理VideoPlayer */
    private VideoPlayerController mediaPlayer;

    public void setMediaPlayer(VideoPlayerController mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public boolean onBackPressed() {
        VideoPlayerController mediaPlayer = this.mediaPlayer;
        return mediaPlayer != null && mediaPlayer.exitFullScreenIfNeeded();
    }

    public void onDestory() {
        mediaPlayer = null;
    }
}
