package com.tencent.tar.internal;

import com.tencent.tar.Config;
import com.tencent.tar.Frame;
import com.tencent.tar.camera.FrameInfo;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * Base of the trackers a session runs. The marker and markerless plugins name the same steps
 * differently, so each step has both names: the first of each pair falls back to the second, and
 * the second does nothing by default.
 */
public abstract class TrackerPlugin {
    /**
     * Held weakly, so get() returns null once the Config is collected.
     */
    protected WeakReference<Config> configRef;
    /**
     * Starts empty, so get() returns null until a handler is set.
     */
    protected WeakReference<TrackingHandler> trackingHandler = new WeakReference<>(null);

    public TrackerPlugin(Config config) {
        configRef = new WeakReference<>(config);
    }

    public abstract void initialize();

    public abstract void release();

    public void startProfiling() {
    }

    public void stopProfiling() {
    }

    /**
     * Tracks one camera frame; null means no frame for this input.
     */
    public Frame processFrame(FrameInfo frameInfo) {
        // A subclass that overrides processFrame replaces this path; overriding only
        // processCameraFrame keeps it.
        return processCameraFrame(frameInfo);
    }

    public Frame processCameraFrame(FrameInfo frameInfo) {
        return null;
    }

    /**
     * Frame built from a reduced (mask or tiny) image, without tracking.
     */
    public Frame processFrameBinary(FrameInfo frameInfo) {
        return buildFallbackFrame(frameInfo);
    }

    public Frame buildFallbackFrame(FrameInfo frameInfo) {
        return null;
    }

    /**
     * Frame predicted without image tracking, used when processFrame gives none.
     */
    public Frame processFrameFallback(FrameInfo frameInfo) {
        return predictFromImu(frameInfo);
    }

    public Frame predictFromImu(FrameInfo frameInfo) {
        return null;
    }

    /**
     * The plugin's handle for the app, returned by Session.getFrameData().
     */
    public FrameData getMarkerHandler() {
        return getSessionHelper();
    }

    public FrameData getSessionHelper() {
        return null;
    }

    public void onReset() {
        reset();
    }

    public void reset() {
    }

    /**
     * Sensor samples gathered since the previous frame.
     */
    public void onResultsUpdated(Collection<SensorProvider.SensorSample> samples) {
        // Called for every frame, with an empty collection when no samples arrived.
        updateSensorData(samples);
    }

    public void updateSensorData(Collection<SensorProvider.SensorSample> samples) {
    }

    /**
     * outResult is filled in place.
     */
    public abstract void getProjectionMatrix(int width, int height, int rotation, float near, float far, float[] outResult);

    /**
     * Returns a negative value when nothing was hit.
     */
    public int hitTest(float x, float y, float[] result, int[] maxResultCount, int[] typeLevel) {
        // The default reports no hit and leaves result and typeLevel untouched.
        return -1;
    }

    public interface TrackingHandler {
        void onTrackingSuccess(boolean notify);

        void onPlaneDetected(boolean notify);
    }
}
