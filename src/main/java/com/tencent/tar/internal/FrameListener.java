package com.tencent.tar.internal;

import com.tencent.tar.Frame;

/**
 * Receives every tracked frame on the tracking thread while config flag 261 is set, and onStop
 * when the session pauses.
 */
public interface FrameListener {
    /**
     * Runs on the tracking thread while config flag 261 is set.
     */
    void onFrame(Frame frame);

    /**
     * Signals that frames stop coming because the session paused.
     */
    void onStop();
}
