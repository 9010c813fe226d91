package com.tencent.tar.application.engine;

import com.tencent.tar.cloud.model.Detection;

import java.util.List;

/**
 * Receives the outcome of a cloud recognition request.
 */
public interface TrackListener {
    /**
     * Called with false when a request starts and true when it has finished.
     */
    void onStateChanged(boolean finished);

    /**
     * Detections found in the image, with the size of the image that was sent.
     */
    void onResults(List<Detection> detections, int width, int height);

    /**
     * Offers a cloud marker, stored as key in the folder url, to be tracked; returns its marker id
     * or 0.
     */
    int compare(String url, String key);
}
