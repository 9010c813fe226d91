// Stand-in for the Tencent LiteAV player SDK (not the vendor's code): an on-demand/live stream player. This build has
// no decoder or renderer, so startPlay rejects every stream with a negative result and no event is
// sent; the player keeps its settings and never reports that it is playing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private int renderMode;
    private int renderRotation;
    private boolean autoPlay = true;
    private boolean mute;
    private boolean loop;
    private float startTime;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /** Returns false: there is no hardware decoder to turn on. */
    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    /** Returns -1: the stream cannot be played without a decoder. */
    public int startPlay(String url) {
        return -1;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    /**
     * Pause, resume and seek do nothing here, unlike the SDK, where they act on the playing
     * stream.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void seek(float time) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
