package com.tencent.tar.application.engine;

/**
 * Observes cloud requests: the motion and feature check of each frame, and each raw server reply.
 */
public interface ModelListener {
    /**
     * Called once for each checked frame; stable is the outcome of the motion check.
     */
    void onResult(boolean stable, int[] features, int featureCount);

    void notifyMessage(String message);
}
