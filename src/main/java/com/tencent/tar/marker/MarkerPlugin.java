/*
 * Drives native marker tracking for the session. The constructor sizes a slot table from config,
 * and initialize lets native code fill it with preloaded ids. processFrame then asks native code
 * for a pose per occupied slot and wraps hits as MarkerRecognition. When nothing is seen and cloud
 * use is configured, the frame goes to CloudManager, whose matches come back as queued adds. Add
 * and delete requests run as ThreadExecutor jobs calling the synchronized addMarker and
 * deleteMarker. Listener callbacks run on a separate single-thread executor. markerIds and the
 * key-to-marker map are shared state guarded by the plugin's monitor.
 */
package com.tencent.tar.marker;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.Log;

import com.tencent.tar.Config;
import com.tencent.tar.Frame;
import com.tencent.tar.application.engine.TrackListener;
import com.tencent.tar.camera.FrameInfo;
import com.tencent.tar.cloud.CloudManager;
import com.tencent.tar.cloud.model.Detection;
import com.tencent.tar.internal.FrameData;
import com.tencent.tar.internal.RecognitionHolder;
import com.tencent.tar.internal.SensorProvider;
import com.tencent.tar.internal.TrackerPlugin;
import com.tencent.tar.jni.TARMarkerNative;
import com.tencent.tar.utils.ThreadExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MarkerPlugin extends TrackerPlugin {
    /**
     * Held weakly so the plugin does not keep the Context alive; get() may return null once it is
     * collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Slot table: index i holds id i+1 when occupied, and 0 or -1 when free; native initialization
     * fills it and addMarker and deleteMarker update it.
     */
    private int[] markerIds;
    /**
     * Same-length scratch array passed to the native add, delete and status calls; this class
     * never reads its contents back.
     */
    private int[] markerIdsBuffer;
    private MarkerDispatcher markerHandler;
    private ExecutorService executor;

    /**
     * Markers keyed by their key string; lookups by id scan the values.
     */
    private Map<String, Marker2> markers = new HashMap<String, Marker2>();

    public MarkerPlugin(final Context ctx, final Config config) {
        super(config);

        // The value read for 66049 sets the slot count; processFrame rereads it as its loop bound,
        // so the two must agree.
        markerIds = new int[config.getInt(66049)];
        markerIdsBuffer = markerIds.clone();
        contextRef = new WeakReference<Context>(ctx);
        markerHandler = new MarkerDispatcher(this);
        // A single thread keeps listener notifications in submission order and off the job and
        // frame threads.
        executor = Executors.newSingleThreadExecutor();

    }

    @Override
    public void startProfiling() {
        if (TARMarkerNative.tarProfilerSupported()) {
            TARMarkerNative.tarStartProfiler();
        }
    }

    @Override
    public void stopProfiling() {
        if (TARMarkerNative.tarProfilerSupported()) {
            TARMarkerNative.tarStopProfiler();
        }
    }


    @Override
    public void initialize() {
        // Both branches pass markerIds so native code can mark the slots of markers it already
        // holds.
        if (configRef.get().getBoolean(268)) {
            TARMarkerNative.tarInitializeVerify(contextRef.get(),
                    configRef.get().getString(770),
                    configRef.get().getString(771),
                    configRef.get().getString(66305),
                    configRef.get().getInt(514),
                    configRef.get().getInt(515),
                    markerIds);
        } else {
            TARMarkerNative.tarInitialize(
                    configRef.get().getString(66305),
                    configRef.get().getInt(514),
                    configRef.get().getInt(515), markerIds);
        }

        // Each preloaded id is announced asynchronously, but only if a Marker2 with that id is
        // already in markers at the time the task runs; otherwise nothing is reported.
        for (int i = 0; i < markerIds.length; i++) {
            if(markerIds[i] > 0) {

                final int id = markerIds[i];
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Locks the same monitor as addMarker and deleteMarker, so the map is not
                        // changed while it is scanned.
                        synchronized (MarkerPlugin.this) {
                            for (Marker2 marker : markers.values()) {
                                if (marker.getId() == id) {
                                    markerHandler.notifyAdded(marker);
                                    break;
                                }
                            }
                        }
                    }
                });
            }

        }

        // Cloud recognition starts only when both flags are true; release tests the same pair, so
        // start and stop stay matched.
        if (configRef.get().getBoolean(258) &&
                configRef.get().getBoolean(65795)) {
            CloudManager.getInstance().start2(contextRef.get(), configRef.get());
            CloudManager.getInstance().resume();
        }
    }

    @Override
    public void release() {
        TARMarkerNative.tarRelease();
        if (configRef.get().getBoolean(258) &&
                configRef.get().getBoolean(65795)) {
            CloudManager.getInstance().stop();
        }
    }

    @Override
    public void onReset() {}

    /**
     * Round-robin pointer to the slot evicted when the table is full in the mode-0 new-slot path;
     * it wraps modulo the slot count.
     */
    private int nextSlotIndex = 0;

    //查找下一个空闲槽位
    private int findFreeSlot() {
        // Returns a 1-based id, not an index: the first slot holding 0 or less at index i gives
        // i+1, so a free index 2 gives id 3; -1 means every slot is taken.
        for (int i = 0; i < markerIds.length; i++) {
            if (markerIds[i] <= 0) {
                return i + 1;
            }
        }

        return -1;
    }

    @Override
    public void onResultsUpdated(Collection<SensorProvider.SensorSample> samples) {

    }

    /**
     * Cloud requests pause while the cloud listener reports the engine disabled.
     */
    private boolean cloudRequestEnabled = true;
    /**
     * Starting at 0 means the first eligible frame passes the interval check at once.
     */
    private long lastCloudRequestTime = 0;
    private class EngineListener implements TrackListener {
        @Override
        public void onStateChanged(boolean enabled) {
            cloudRequestEnabled = enabled;
        }

        @Override
        public void onResults(List<Detection> detections, int width, int height) {

        }

        /**
         * Each cloud match becomes a kind-1 marker named by the URL, keyed by cloudKey and
         * disabled, so addMarker gives it a fresh slot; the return value is always 0.
         */
        @Override
        public int compare(String url, String cloudKey) {
            queueMarkerAdd(Marker2.create(1, url, cloudKey, false));

            return 0;
        }
    }

    @Override
    public Frame processFrame(FrameInfo frameInfo) {
        // Feeds the frame to native tracking before poses are queried slot by slot below.
        int marker_ret = TARMarkerNative.tarOnFrameV2(
                frameInfo.getRotation(),
                frameInfo.getWidth(),
                frameInfo.getData(),
                frameInfo.getHeight()
        );

        ArrayList<RecognitionHolder> recognitionHolders = new ArrayList<RecognitionHolder>();

        int markerSlots = configRef.get().getInt(66049);
        for (int i = 0; i < markerSlots; i++) {
            // Skips free slots, which hold 0 or -1.
            if (markerIds == null || markerIds[i] <= 0) {
                continue;
            }
            int marker_id = markerIds[i];
            // Fresh arrays per slot, because MarkerRecognition clones them and each recognition
            // must keep its own values.
            float marker_pose[] = new float[16];
            float marker_screen_pose[] = new float[4 * 2];
            marker_ret = TARMarkerNative.tarGetMarkerTransformAndScreenV(
                    marker_id, marker_pose, marker_screen_pose);
            // A return of 0 means native code produced a pose for this id this frame.
            if (marker_ret == 0) {
                int markerKind = -1;
                synchronized (this) {
                    for (Marker2 marker: markers.values()) {
                        if (marker.getId() == markerIds[i]) {
                            markerKind = marker.getKind();
                            break;
                        }
                    }
                }
                // Ids with no entry in markers, such as ones loaded natively at startup, default
                // to kind 1.
                if (markerKind == -1) {
                    markerKind = 1;
                }
                recognitionHolders.add(new MarkerRecognition(markerIds[i],
                        markerKind, marker_pose, marker_screen_pose));
            }
        }

        // A cloud request needs an empty result this frame, both cloud flags, the listener's
        // enabled state, and more than the configured interval since the last request. Example:
        // with an interval of 1000 and a last request at 5000, a frame at 5800 is skipped and one
        // at 6001 is sent.
        if (recognitionHolders.size() == 0 &&
                configRef.get().getBoolean(258) &&
                configRef.get().getBoolean(65795) &&
                cloudRequestEnabled &&
                (System.currentTimeMillis() - lastCloudRequestTime) > configRef.get().getInt(131585)
                )
        {
            try {
                // Stamped before the call, so a request that throws still waits out the full
                // interval.
                lastCloudRequestTime = System.currentTimeMillis();
                // Sends the raw frame bytes as NV21, sized by config values 514 and 515 rather
                // than by the frame's own width and height.
                CloudManager.getInstance().recognize(
                        frameInfo.getData(),
                        ImageFormat.NV21,
                        configRef.get().getInt(514),
                        configRef.get().getInt(515),
                        new EngineListener());
            } catch (Exception ex) {
                Log.e("Session", "request error", ex);
            }
        }

        // Always returns a frame, with an empty list when no marker was tracked.
        return Frame.fromTrackables(recognitionHolders, Frame.PoseSource.FROM_MARKER, frameInfo, null);
    }

    @Override
    public Frame processFrameBinary(FrameInfo frameInfo) {
        byte[] mask = TARMarkerNative.getFrameMask(
                frameInfo.getData(),
                frameInfo.getRotation(),
                frameInfo.getWidth(),
                frameInfo.getHeight()
        );
        // Only a non-empty mask triggers a rebuilt FrameInfo with ready set, the mask attached,
        // alignment taken from the rotation and margin from the width; otherwise the input frame
        // passes through unchanged.
        if (mask != null && mask.length > 0) {
            FrameInfo.Builder builder = FrameInfo.toBuilder(frameInfo);
            builder.setReady(true);
            builder.setMask(mask);
            builder.setAlignment(frameInfo.getRotation());
            builder.setMargin(frameInfo.getWidth());
            frameInfo = builder.build();
        }
        return Frame.fromTrackables(null, Frame.PoseSource.FROM_MARKER, frameInfo, null);
    }

    @Override
    public Frame processFrameFallback(FrameInfo frameInfo) {
        return null;
    }

    @Override
    public void getProjectionMatrix(int rotation,
                                    int width,
                                    int height,
                                    float near,
                                    float far,
                                    float[] projection) {

        // Native code writes the projection into the caller's array from width, height, near and
        // far.
        TARMarkerNative.tarGetProjectionMatrix(width, height, near, far, projection);
    }

    @Override
    public FrameData getMarkerHandler() {
        return markerHandler;
    }

    /**
     * Adds run as action 10001 on ThreadExecutor; the listener hears of the marker only when
     * addMarker returns 0.
     */
    void queueMarkerAdd(Marker2 marker) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("obj", marker);
        ThreadExecutor.execute(new Job(10001, params));
    }

    /**
     * Dispatches on the action code: 10001 add, 10002 delete, 10003 remove .bin files, 10004 set
     * marker status; other codes do nothing.
     */
    private class Job extends ThreadExecutor.ThreadExecutorJob {
        private static final String TAG = "NetDataJob";

        @Override
        public void run() {
            Log.e(Job.class.getSimpleName() ,  "cmd & tid  : " + mAction + " " + android.os.Process.myTid());
            switch (mAction) {
                case 10001:
                    final Marker2 marker = (Marker2) mParams.get("obj");
                    if (marker != null && addMarker(marker) == 0) {
                        // The notification is handed to the plugin's executor, so listeners run on
                        // that single thread and never inside addMarker's lock.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                markerHandler.notifyAdded(marker);
                            }
                        });
                    }
                    break;
                case 10002:
                    // Unboxing means a missing "id" entry throws NullPointerException.
                    final int id_of_marker =(Integer) mParams.get("id");
                    if (deleteMarker(id_of_marker) == 0) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                markerHandler.notifyDeleted(id_of_marker);
                            }
                        });
                    }
                    break;
                case 10003:
                    String dir = (String)mParams.get("dir");
                    deleteBinFiles(dir);
                    break;

                case 10004:
                    int markerId = (Integer) mParams.get("id");
                    boolean enabled = (Boolean) mParams.get("enabled");
                    setMarkerStatus(markerId, enabled);
                    break;
            }
        }

        private Job(int action, Map<String, Object> params) {
            super(action, params);
        }
    }

    void queueMarkerDelete(int id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        ThreadExecutor.execute(new Job(10002, params));
    }

    /**
     * Removes only files whose names end in ".bin" directly inside the directory, without
     * recursion; failed deletes are ignored and exceptions are logged.
     */
    private synchronized void deleteBinFiles(String path) {
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                File[] allFiles = dir.listFiles();
                if (allFiles == null || allFiles.length <= 0) { return; }

                for (int i = 0; i < allFiles.length; i++) {
                    File file = allFiles[i];
                    if (file.getName().endsWith(".bin")) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Exception :" + ex);
        }
    }

    private synchronized void setMarkerStatus(int id, boolean enabled) {
        // markerIdsBuffer is passed as both array arguments.
        TARMarkerNative.tarSetMarkerStatus(id, enabled, markerIdsBuffer, markerIdsBuffer);
    }

    /**
     * Returns 0 on success and 1 on failure. An enabled marker whose key already has an id is
     * re-registered under that id through a Regen call. If its key is unknown, the enabled flag is
     * cleared first, so it falls through to the new-slot path instead. That makes the early
     * returns for markerId <= 0 reachable only if setEnabled could not clear the flag.
     */
    private synchronized int addMarker(Marker2 marker) {
        int ret = 1; // 0:成功; 1:失败
        int markerId = -1;
        if (marker.isEnabled()) {
            markerId = getMarkerId(marker.getKey());

            if (markerId <= 0) {
                marker.setEnabled(false);
            }
        }
        if (marker.getMode() == 0) {
            if (marker.isEnabled()) {
                if (markerId <= 0) {
                    return ret;
                }
                boolean status = true;
                ret = TARMarkerNative.tarAddMarkerRegen(markerId, marker.getTypeName(), marker.getName(),
                        marker.getKey(), markerIdsBuffer, status);
                if (ret == 0) {
                    // Ids start at 1, so id n lives at index n-1.
                    markerIds[markerId - 1] = markerId; // 添加到全局数组，同时id号从1开始
                    marker.setId(markerId);
                    markers.put(marker.getKey(), marker);
                    ret = 0;
                } else {
                    ret = 1;
                }
            } else {
                int id = findFreeSlot();
                Log.d("markerdev","In adding a marker");
                int orgId = getMarkerId(marker.getKey());

                // Full-table eviction: with 4 slots all taken and nextSlotIndex 0, id 1 is
                // deleted, slot 0 is zeroed, findFreeSlot returns 1, and the pointer moves to 1.
                if (id == -1) {
                    deleteMarker(nextSlotIndex + 1);
                    markerIds[nextSlotIndex] = 0;

                    id = findFreeSlot();

                    nextSlotIndex = (nextSlotIndex + 1) % markerIds.length;
                    Log.d("checkmarkerdev","In adding a marker and reuse ids===" + id + " next index = " + nextSlotIndex);
                }
                // Adds only when a slot exists and the key is not yet registered; a duplicate key
                // leaves ret at 1.
                if (id > 0 && orgId < 0) {
                    ret = TARMarkerNative.tarAddMarker(id, marker.getTypeName(), marker.getName(),
                            marker.getKey(), markerIdsBuffer);

                    if (ret == 0) {
                        markerIds[id - 1] = id; // 添加到全局数组，同时id号从1开始
                        marker.setId(id);
                        markers.put(marker.getKey(), marker);
                        ret = 0;
                    } else {
                        ret = 1;
                    }
                }
            }
        } else if (marker.getMode() == 1) {
            if (marker.isEnabled()) {
                if (markerId <= 0) {
                    return ret;
                }
                boolean status = true;
                ret = TARMarkerNative.tarAddMarkerBinaryRegen(markerId, marker.getTypeName(), marker.getName(),
                        marker.getKey(), marker.getBinaryData(), marker.getBinaryLength(), markerIdsBuffer, status);
                if (ret == 0) {
                    marker.setId(markerId);
                    markerIds[markerId - 1] = markerId; // 添加到全局数组
                    markers.put(marker.getKey(), marker);
                    ret = 0;
                } else {
                    ret = 1;
                }
            } else {
                // Unlike mode 0, a full table is not evicted here, so the add fails with 1.
                int id = findFreeSlot();
                int orgId = getMarkerId(marker.getKey());
                if (id > 0 && orgId < 0) {
                    ret = TARMarkerNative.tarAddMarkerBinary(id, marker.getTypeName(), marker.getName(),
                            marker.getKey(), marker.getBinaryData(), marker.getBinaryLength(), markerIdsBuffer);
                    if (ret == 0) {
                        marker.setId(id);
                        markerIds[id - 1] = id; // 添加到全局数组
                        markers.put(marker.getKey(), marker);
                        ret = 0;
                    } else {
                        ret = 1;
                    }
                }
            }
        } else if (marker.getMode() == 2) {
            // An enabled cloud marker reuses the id found for its key; otherwise a free slot is
            // taken, and the enabled flag is passed on to native code.
            int id = markerId;
            if (!marker.isEnabled()) {
                id = findFreeSlot();
            }
            int orgId = getMarkerId(marker.getKey());
            // An enabled marker may be added even though its key is already registered; a disabled
            // one needs an unused key.
            if (id > 0 && (marker.isEnabled() || orgId < 0)) {
                ret = TARMarkerNative.tarAddCloudMarker(id, marker.getTypeName(), marker.getName(),
                        marker.getKey(), marker.getBinaryData(), marker.getBinaryLength(),
                        marker.getPose(), marker.getCloudLevel(), marker.getCloudUrl(),
                        markerIdsBuffer, marker.isEnabled());
                if (ret == 0) {
                    marker.setId(id);
                    markerIds[id - 1] = id; // 添加到全局数组
                    markers.put(marker.getKey(), marker);
                    ret = 0;
                } else {
                    ret = 1;
                }
            }
        }
        return ret;
    }

    private synchronized int deleteMarker(int id) {
        int ret = 1;
        // Native deletion must succeed before any Java-side state changes; on failure the slot and
        // map are left as they were.
        if (TARMarkerNative.tarDelMarker(id, markerIdsBuffer) == 0) {
            // ids start at 1, slot index is id - 1
            if (id > 0 && id <= markerIds.length)
                markerIds[id - 1] = -1;

            for (Marker2 marker : markers.values()) {
                if (marker.getId() == id) {
                    markers.remove(marker.getKey());
                    // Stopping right after remove avoids continuing an iteration over a map that
                    // was just modified.
                    break;
                }
            }
            ret = 0;
        }
        return ret;
    }

    /**
     * Returns -1 for an unknown key and for a key mapped to null; a registered marker gives its
     * assigned id.
     */
    private int getMarkerId(String key) {
        int id = -1;
        if (markers.containsKey(key)) {
            Marker2 marker = markers.get(key);
            if (marker != null) {
                id = marker.getId();
            }
        }
        return  id;
    }
}
