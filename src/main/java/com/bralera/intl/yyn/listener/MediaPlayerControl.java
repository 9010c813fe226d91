/*
 * Controls for a media player, covering transport, seeking, buffering and play state, plus volume,
 * mute and release.
 */
package com.bralera.intl.yyn.listener;

public interface MediaPlayerControl {
    void start();
    void pause();
    long getDuration();
    long getCurrentPosition();
    void seekTo(long pos);
    boolean isPlaying();
    int getBufferPercentage();
    int getPlayState();
    int getSeekPercent();
    void resume();

    // 设置音量
    void setVolume(int volume);

    // 获取音量
    int getVolume();

    int getMaxVolume();

    // 设置静音
    void setMute(boolean mute);

    // 释放
    void release();
}
