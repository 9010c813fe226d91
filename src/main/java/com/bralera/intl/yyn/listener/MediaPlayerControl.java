package com.bralera.intl.yyn.listener;

/**
 * This is the player control contract used by the video views. Positions and durations are long
 * values.
 */
public interface MediaPlayerControl {
    void start();
    void pause();
    long getDuration();
    long getCurrentPosition();
    void seekTo(long pos);
    boolean isPlaying();
    int getBufferPercentage();
    int getPlayerState();
    int getVideoHeight();
    int getVideoWidth();

    // 设置音量
    void setVolume(int volume);

    // 获取音量
    int getVolume();

    // 设置静音
    void setMuted(boolean mute);

    // 释放
    void release();
}
