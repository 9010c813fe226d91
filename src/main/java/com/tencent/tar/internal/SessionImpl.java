package com.tencent.tar.internal;

import android.content.Context;
import android.util.Log;

import com.tencent.tar.Config;
import com.tencent.tar.Frame;
import com.tencent.tar.camera.FrameInfo;
import com.tencent.tar.marker.MarkerPlugin;
import com.tencent.tar.markerless.MarkerlessPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one tracker plugin for a session: marker tracking when config flag 257 is set (Config
 * sets it in initialize()), markerless tracking otherwise. Camera frames are tracked on the thread
 * that delivers them, and the sensor samples gathered since the previous frame go to the plugin
 * first.
 */
public class SessionImpl {
    private static final String TAG = "SessionImpl";

    private final TrackerPlugin plugin;
    private final SessionListener listener;
    private final PerfTimer perfTimer;
    /**
     * Filled from the sensor thread between frames. It is guarded by its own monitor, not
     * pluginLock, so sensor callbacks never wait for a frame being tracked.
     */
    private final List<SensorProvider.SensorSample> pendingSamples = new ArrayList<>();
    /**
     * Volatile so addSensorSample and the first check in processFrame can read it without a lock.
     * The check that counts is repeated under pluginLock.
     */
    private volatile boolean running = false;
    /**
     * Read and written only in processFrame.
     */
    private boolean tracking = false;
    private final Object pluginLock = new Object();

    public interface SessionListener {
        void onFrame(Frame frame);

        void onStarted();

        void onTrackingLost();
    }

    public SessionImpl(Context context, Config config, SessionListener listener, PerfTimer perfTimer) {
        // The plugin kind is chosen once here and stays fixed for this session.
        if (config.getBoolean(257)) {
            plugin = new MarkerPlugin(context, config);
        } else {
            plugin = new MarkerlessPlugin(context, config);
        }
        this.listener = listener;
        this.perfTimer = perfTimer;
    }

    /**
     * Initializes the plugin and reports the start.
     */
    public void start3() {
        plugin.initialize();
        // Set only after initialize() returns, so frames that arrive during initialization are
        // dropped.
        running = true;
        listener.onStarted();
    }

    public void stop() {
        // Held so release() cannot run while a frame is inside the plugin. A second stop() returns
        // at once.
        synchronized (pluginLock) {
            if (!running) {
                return;
            }
            running = false;
            plugin.release();
        }
        // Cleared after release, so samples from before the stop never reach the plugin after a
        // restart.
        synchronized (pendingSamples) {
            pendingSamples.clear();
        }
    }

    public void addSensorSample(SensorProvider.SensorSample sample) {
        // Samples that arrive while stopped are dropped, not queued.
        if (!running) {
            return;
        }
        synchronized (pendingSamples) {
            pendingSamples.add(sample);
        }
    }

    /**
     * Frames before start3() or after stop() are dropped. When the tracked frame turns from
     * tracking to not tracking, onTrackingLost is reported before the frame.
     */
    public void processFrame(FrameInfo frameInfo) {
        if (!running || frameInfo == null) {
            return;
        }
        List<SensorProvider.SensorSample> samples;
        // Copy and clear in one step so each sample reaches the plugin once. Samples that arrive
        // during tracking wait for the next frame.
        synchronized (pendingSamples) {
            samples = new ArrayList<>(pendingSamples);
            pendingSamples.clear();
        }
        Frame frame;
        synchronized (pluginLock) {
            // Checked again because stop() may have run since the unlocked check. The copied
            // samples are then discarded.
            if (!running) {
                return;
            }
            perfTimer.start();
            try {
                // Samples go in before the frame so the plugin has motion up to this frame.
                plugin.onResultsUpdated(samples);
                frame = plugin.processFrame(frameInfo);
                if (frame == null) {
                    frame = plugin.processFrameFallback(frameInfo);
                }
            } catch (RuntimeException e) {
                // An exception drops only this frame. The timer still stops and the session keeps
                // running.
                Log.e(TAG, "frame could not be tracked", e);
                frame = null;
            }
            perfTimer.stop();
        }
        if (frame == null) {
            return;
        }
        // Compared with the last non-null frame; dropped frames leave the tracking state as it
        // was.
        boolean nowTracking = frame.getTrackingState() == Frame.TrackingState.TRACKING;
        if (tracking && !nowTracking) {
            listener.onTrackingLost();
        }
        tracking = nowTracking;
        listener.onFrame(frame);
    }

    public FrameData getTrackingResult() {
        // Null when the plugin gives no handle, which is the TrackerPlugin default.
        return plugin.getMarkerHandler();
    }

    /**
     * Fills projMatrix for the surface size; the plugin leaves it unchanged when it cannot give
     * one.
     */
    public void feedSensorParams(int orientation, int width, int height, float zNear, float zFar, float[] projMatrix) {
        // The plugin takes orientation after the size, not before.
        plugin.getProjectionMatrix(width, height, orientation, zNear, zFar, projMatrix);
    }

    /**
     * Hit-tests the preview point (x, y), passed to the plugin as fractions of the preview size.
     * Returns the plugin's result, negative when nothing was hit; the hit type and id go to
     * typeOut[0] and idOut[0].
     */
    public int trackNormalized(float x, float y, int previewWidth, int previewHeight, float[] pose, int[] typeOut, int[] idOut) {
        // Keeps infinite or negative fractions from reaching the plugin when the preview size is
        // unknown.
        if (previewWidth <= 0 || previewHeight <= 0) {
            return -1;
        }
        // Asks for at most one hit; typeLevel receives its type and id.
        int[] maxResultCount = new int[]{1};
        int[] typeLevel = new int[2];
        // For example, (540, 960) on a 1080 by 1920 preview becomes (0.5, 0.5).
        int ret = plugin.hitTest(x / previewWidth, y / previewHeight, pose, maxResultCount, typeLevel);
        typeOut[0] = typeLevel[0];
        idOut[0] = typeLevel[1];
        return ret;
    }
}
