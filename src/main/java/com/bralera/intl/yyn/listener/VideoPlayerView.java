/*
 * View side of a video player: progress updates, state changes, reset and access to its
 * TXCloudVideoView.
 */
package com.bralera.intl.yyn.listener;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface VideoPlayerView {
    void updateProgress();

    void onStateChanged(int state);

    TXCloudVideoView getVideoView();

    void setVisibility(int visibility);

    void reset();

}
