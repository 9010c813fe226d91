/*
 * Drives a native markerless tracker from camera frames and sensor samples and turns its results
 * into Frame objects. initialize sends config-derived commands, then starts the native side,
 * optional cloud recognition and the optional IMU pose. processCameraFrame feeds each frame either
 * synchronously or through a bounded queue matched by timestamp. It reports tracking success and
 * planes to the tracking handler and periodically sends a frame to the cloud. Cloud responses
 * arrive on CloudRecognitionListener, which passes confident boxes to native and stores their
 * outlines for later results; a lock serialises native recognition calls between the frame path
 * and the listener.
 */
package com.tencent.tar.markerless;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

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
import com.tencent.tar.jni.TARMarkerlessNative;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class MarkerlessPlugin extends TrackerPlugin {

    /**
     * -1 means unset. The first frame fixes it as timestamp minus exposure, and every frame's
     * timestamp is then its exposure plus this offset.
     */
    private long timeOffset = -1;
    /**
     * Frames handed to the native async path and their timestamps, held in two parallel lists. The
     * lists are always added to, polled and cleared together, and at most 5 are queued.
     */
    private LinkedList<FrameInfo> pendingFrames = new LinkedList<>();
    private LinkedList<Long> pendingTimestamps = new LinkedList<>();
    private CloudManager cloudManager = null;
    /**
     * True from sending a cloud request until its listener finishes, so a new request waits until
     * then.
     */
    private AtomicBoolean cloudRecognizing = new AtomicBoolean(false);
    /**
     * Wall-clock ms of the last cloud request, or of initialize when cloud is enabled.
     */
    private long lastCloudRequestTime = 0;
    /**
     * Id of the current cloud request, taken from the frame's duration; the listener reports items
     * under it.
     */
    private int recognitionId  = 0;
    /**
     * Eight-float outlines from the last cloud response that had any confident box; they are
     * attached to each later tracker result.
     */
    private List<float []> recognitionBounds;
    /**
     * Returned by fetchCloudRecognitions when cloud is off or native reports no recognitions;
     * nothing here adds to it.
     */
    private final List<RecognitionHolder> cloudRecognitions = new ArrayList<>();
    /**
     * Guards native recognition calls and the recognition reads shared between the frame path and
     * the listener callback.
     */
    private Object lock = new Object();
    private WeakReference<Context> contextRef = null;
    private ImuPoseProvider imuProvider;
    /**
     * Flips to true once more than 20 tracked frames have been counted; from then on
     * predictFromImu returns null.
     */
    private boolean imuConverged = false;
    private int trackingFrameCount = 0;
    private PluginSession sessionHelper = new PluginSession(this);

    /**
     * The cloud manager is created only when config flags 258 and 196881 are both set, and the IMU
     * provider only when 196875 is set. Other methods check the same flags before using them.
     */
    public MarkerlessPlugin(Context context, Config config) {
        super(config);
        contextRef = new WeakReference<>(context);
        if (configRef.get().getBoolean(258) && configRef.get().getBoolean(196881)) {
            this.cloudManager = CloudManager.getInstance();
        }
        if (configRef.get().getBoolean(196875)) {
            imuProvider = new ImuPoseProvider(context);
            imuConverged = false;
        }
    }

    /**
     * Under the lock, asks native for the count and builds a fresh CloudRecognition list, reading
     * each entry into reused arrays. The one-element arrays act as out parameters. With a count of
     * 0, or with cloud disabled, the empty field list is returned instead.
     */
    private List<RecognitionHolder> fetchCloudRecognitions() {
        if (!configRef.get().getBoolean(258) || !configRef.get().getBoolean(196881)) {
            return this.cloudRecognitions;
        }

        synchronized (lock) {
            int count = TARMarkerlessNative.tarGetRecognitionCount();
            if (count > 0) {
                int[] labelId = new int[1];
                int[] nameId = new int[1];
                int[] recognizeId = new int[1];
                float[] pose = new float[16];
                float[] bounds = new float[6];
                List<RecognitionHolder> cloudRecognitions = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    TARMarkerlessNative.tarGetRecognition(i, labelId, nameId, recognizeId, pose, bounds);
                    CloudRecognition rec = new CloudRecognition(recognizeId[0]);
                    rec.setLabelId(labelId[0]);
                    rec.resolveLabelName(nameId[0]);
                    rec.setPose(pose);
                    rec.setBounds(bounds);
                    cloudRecognitions.add(rec);
                }
                return cloudRecognitions;
            }
            else {
                return cloudRecognitions;
            }
        }
    }

    /**
     * Profiling calls are skipped when native reports no profiler support.
     */
    @Override
    public void startProfiling() {
        if (TARMarkerlessNative.tarProfilerSupported()) {
            TARMarkerlessNative.tarStartProfiler();
        }
    }

    @Override
    public void stopProfiling() {
        if (TARMarkerlessNative.tarProfilerSupported()) {
            TARMarkerlessNative.tarStopProfiler();
        }
    }

    /**
     * Sends one native command per setting, each pairing a hex command code with a config value.
     * 197121 goes as an int and the rest as 1 or 0. initialize calls this before tarInitialize.
     */
    void sendCommands() {
        TARMarkerlessNative.tarSendCommand(0x00040001, configRef.get().getInt(197121), 0, "");
        TARMarkerlessNative.tarSendCommand(0x00010001, configRef.get().getBoolean(196865)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00010002, configRef.get().getBoolean(196866)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00010003, configRef.get().getBoolean(196879)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00020001, configRef.get().getBoolean(196867)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00020002, configRef.get().getBoolean(196868)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00020003, configRef.get().getBoolean(196869)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00020004, configRef.get().getBoolean(196872)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00020005, configRef.get().getBoolean(196870)?1:0, 0, "");
            TARMarkerlessNative.tarSendCommand(0x00020006, configRef.get().getBoolean(196871)?1:0, 0, "");
        TARMarkerlessNative.tarSendCommand(0x00020007, configRef.get().getBoolean(196874)?1:0, 0, "");
        TARMarkerlessNative.tarSendCommand(0x00030001, configRef.get().getBoolean(264)?1:0, 0, "");
        TARMarkerlessNative.tarSendCommand(0x00010004, configRef.get().getBoolean(196873)?1:0, 0, "");
        TARMarkerlessNative.tarSendCommand(0x00010005, configRef.get().getBoolean(196877)?1:0, 0, "");
        TARMarkerlessNative.tarSendCommand(0x00050001, configRef.get().getBoolean(196876)?1:0, 0, "");
        TARMarkerlessNative.tarSendCommand(0x00020008, configRef.get().getBoolean(261)?1:0, 0, "");
    }

    @Override
    public void initialize() {
        sendCommands();

        // Native init takes two config strings and two config ints.
        TARMarkerlessNative.tarInitialize(configRef.get().getString(197378), configRef.get().getString(197377), configRef.get().getInt(514), configRef.get().getInt(515));

        if (this.configRef.get().getBoolean(258) && this.configRef.get().getBoolean(196881)) {
            // Setting the timer here delays the first cloud request until more than 5 seconds
            // after initialize.
            this.cloudManager.start2(contextRef.get(), configRef.get());
            this.lastCloudRequestTime = System.currentTimeMillis();
        }

        // Relies on the constructor having created imuProvider under the same flag.
        if (configRef.get().getBoolean(196875)) {
            imuProvider.start();
        }
    }

    @Override
    public void release() {
        // Same flag as in the constructor, so imuProvider exists whenever this runs.
        if (configRef.get().getBoolean(196875)) {
            imuProvider.stop();
        }
        TARMarkerlessNative.tarRelease();
    }

    @Override
    public void reset() {
        // Drops the queued frames along with the native state, so old timestamps are not matched
        // against new results.
        TARMarkerlessNative.tarReset();
        pendingFrames.clear();
        pendingTimestamps.clear();
    }

    private Frame processResult(TARMarkerlessNative.SlamResult result, FrameInfo pendingFrame) {
        // When flag 261 is set, the frame is swapped for its tiny-frame version before the Frame
        // is built.
        return buildFrame(result, configRef.get().getBoolean(261) ? toTinyFrame(pendingFrame) : pendingFrame);
    }

    private FrameInfo toTinyFrame(FrameInfo newFrame) {
        // If native returns a non-empty mask, a copy of the frame is built with that mask, storing
        // the tiny frame's width as alignment and its height as margin. Otherwise the input frame
        // is returned unchanged.
        byte[] mask = TARMarkerlessNative.createTinyFrame(newFrame.getData(), newFrame.getRotation(), newFrame.getWidth(), newFrame.getHeight());
        if (mask != null && mask.length > 0) {
            FrameInfo.Builder builder = FrameInfo.toBuilder(newFrame);
            builder.setReady(true);
            builder.setMask(mask);
            builder.setAlignment(TARMarkerlessNative.tarGetTinyFrameWidth());
            builder.setMargin(TARMarkerlessNative.tarGetTinyFrameHeight());
            newFrame = builder.build();
        }
        return newFrame;
    }

    @Override
    public Frame processCameraFrame(FrameInfo newFrame) {
        // Example: a first frame with timestamp 1000 and exposure 400 gives an offset of 600, so a
        // later frame with exposure 450 gets timestamp 1050.
        if (timeOffset == -1) {
            timeOffset = newFrame.getTimestamp() - newFrame.getExposure();
        }

        long timestamp = newFrame.getExposure() + timeOffset;
        Frame frame;
        // Flag 196880 selects the queued async path, which returns null while no result matches a
        // queued frame.
        if (configRef.get().getBoolean(196880)) {
            frame = processFrameAsync(newFrame, timestamp);
        } else {
            frame = processFrameSync(newFrame, timestamp);
        }

        // Both callbacks receive flag 196878 and fire on every qualifying frame, not only the
        // first.
        if (frame != null && trackingHandler.get() != null) {
            if (frame.getErrorCode() == 0) {
                trackingHandler.get().onTrackingSuccess(configRef.get().getBoolean(196878));
            }
            if (frame.getPlanes().size() > 0) {
                trackingHandler.get().onPlaneDetected(configRef.get().getBoolean(196878));
            }
        }

        // after enough tracked frames the pure IMU prediction is no longer used
        if (frame != null && frame.getTrackingState() == Frame.TrackingState.TRACKING && configRef.get().getBoolean(196875)) {
            // Counting stops once converged. Because the test is strictly greater than 20, the
            // flag flips on the 21st tracked frame.
            if (!imuConverged) {
                trackingFrameCount++;
                if (trackingFrameCount > 20) {
                    imuConverged = true;
                }
            }
        }

        if (this.configRef.get().getBoolean(258) && this.configRef.get().getBoolean(196881)) {
            // A request needs more than 5 s since the last one, a frame with error code 0, and no
            // request already running. Config 131585 can lengthen that gap but cannot shorten it
            // below 5 s.
            if (System.currentTimeMillis() - this.lastCloudRequestTime > 5000 && frame != null && frame.getErrorCode() == 0 && !this.cloudRecognizing.get()) {
                if (System.currentTimeMillis() - this.lastCloudRequestTime > this.configRef.get().getInt(131585)) {
                    this.cloudRecognizing.compareAndSet(false, true);
                    this.lastCloudRequestTime = System.currentTimeMillis();
                    // The request id is the frame's duration cast to int. Native is told of it
                    // under the lock before the image is sent.
                    this.recognitionId = (int) newFrame.getDuration();
                    synchronized (this.lock) {
                        TARMarkerlessNative.tarOnWillRecognition(this.recognitionId);
                    }
                    // Sends the camera image as NV21 with its rotation and width; the request
                    // completes later in CloudRecognitionListener.onResults.
                    this.cloudManager.recognize(frame.getCamera().getData(), ImageFormat.NV21, frame.getCamera().getRotation(), frame.getCamera().getWidth(), new CloudRecognitionListener());
                }
            }
        }

        return frame;
    }

    /**
     * Queues the frame to native only while fewer than 5 are pending, then polls one result and
     * drops queued frames older than it. Example: with queued timestamps 10, 20 and 30 and a
     * result of 20, it pops 10, then pops 20 and builds the Frame from it, leaving 30. A result
     * older than the head frame leaves the queue intact and returns null.
     */
    private Frame processFrameAsync(FrameInfo newFrame, long timestamp) {
        if (pendingFrames.size() < 5) {
            pendingFrames.addLast(newFrame);
            pendingTimestamps.addLast(timestamp);
            TARMarkerlessNative.tarOnFrameAsync(newFrame.getRotation(), newFrame.getWidth(), newFrame.getData(), newFrame.getHeight(), timestamp);
        }

        TARMarkerlessNative.SlamResult result = TARMarkerlessNative.tarOnResultAsync();
        // Cloud recognitions and bounds are attached before matching, even when no queued frame
        // matches.
        result.setCloudRecognitions(fetchCloudRecognitions());
        result.setRecognitionBounds(recognitionBounds);

        Frame frameToReturn = null;
        while (!pendingFrames.isEmpty()) {
            FrameInfo pendingFrame = pendingFrames.peek();
            long pendingTimestamp = pendingTimestamps.peek();
            if (pendingTimestamp <= result.getTimeStamp()) {
                pendingFrames.poll();
                pendingTimestamps.poll();
            }
            if (pendingTimestamp == result.getTimeStamp()) {
                frameToReturn = processResult(result, pendingFrame);
                break;
            }
            else if (pendingTimestamp > result.getTimeStamp()) {
                break;
            }
        }
        return frameToReturn;
    }

    /**
     * Native processes the frame within the call, so the result pairs with this frame without any
     * queueing.
     */
    private Frame processFrameSync(FrameInfo newFrame, long timestamp) {
        TARMarkerlessNative.SlamResult result = TARMarkerlessNative
                .tarOnFrame(newFrame.getRotation(),
                        newFrame.getWidth(),
                        newFrame.getData(),
                        newFrame.getHeight(),
                        timestamp
                );
        result.setCloudRecognitions(fetchCloudRecognitions());
        result.setRecognitionBounds(recognitionBounds);
        return processResult(result, newFrame);
    }

    @Override
    public Frame predictFromImu(FrameInfo newFrame) {
        if (configRef.get().getBoolean(196875)) {
            if (!imuConverged) {
                // while imu converging we use it
                return Frame.fromPose(imuProvider.getImuPose(), Frame.PoseSource.FROM_PURE_IMU, newFrame, null);
            }
        }
        return null;
    }

    private Frame buildFrame(TARMarkerlessNative.SlamResult result, FrameInfo pendingFrame) {
        return Frame.fromSlam(result, pendingFrame, null);
    }

    @Override
    public Frame buildFallbackFrame(FrameInfo newFrame) {
        return buildFrame(null, toTinyFrame(newFrame));
    }

    @Override
    public void updateSensorData(Collection<SensorProvider.SensorSample> samples) {
        int count = 0;
        int dataSize = 0;
        // Count
        for (SensorProvider.SensorSample sample : samples) {
            if (sample.type == Sensor.TYPE_ACCELEROMETER
                    || sample.type == Sensor.TYPE_GYROSCOPE
                    || sample.type == Sensor.TYPE_GRAVITY
                    || sample.type == Sensor.TYPE_MAGNETIC_FIELD) {
                count++;
                dataSize += 3;
            }
        }

        int index = 0;
        int[] type = new int[count];
        long[] timestamp = new long[count];
        float[] data = new float[dataSize];
        int[] dataLength = new int[count];
        int dataIndex = 0;
        // Fill
        for (SensorProvider.SensorSample sample : samples) {
            if (sample.type == Sensor.TYPE_ACCELEROMETER
                    || sample.type == Sensor.TYPE_GYROSCOPE
                    || sample.type == Sensor.TYPE_GRAVITY
                    || sample.type == Sensor.TYPE_MAGNETIC_FIELD) {
                type[index] = sample.type;
                dataLength[index] = 3;
                data[dataIndex+0] = sample.values[0];
                data[dataIndex+1] = sample.values[1];
                data[dataIndex+2] = sample.values[2];
                timestamp[index] = (long)sample.timestamp;
                index++;
                dataIndex+=3;
            }
        }
        if (count > 0) {
            TARMarkerlessNative.tarUpdateSensorDataArray(type, timestamp, data, dataLength);
        }
    }

    @Override
    public void getProjectionMatrix(int width, int height, int rotation, float near, float far, final float[] outResult) {
        try {
            TARMarkerlessNative.tarGetProjectionMatrix(width, height, rotation, near, far, null, outResult);
        }
        catch (Exception e) {
        }
    }

    @Override
    public int hitTest(float x, float y, float[] result, int[] maxResultCount, int[] typeLevel) {
        return TARMarkerlessNative.tarHitTestV2(x, y, result, maxResultCount, typeLevel);
    }

    /**
     * Receives cloud responses; each call to onResults ends one request by reporting to native and
     * clearing cloudRecognizing.
     */
    class CloudRecognitionListener implements TrackListener {

        @Override
        public void onStateChanged(boolean b) {
            if (b) {
                Log.d("Session", "onSyncRequestStatus isFinshed = " + true);
            }
        }

        /**
         * Shows a toast on the UI thread for each detection with positive extent. A detection
         * whose score is above 0.95 and whose label differs from the fixed rejection text is
         * normalised by image size, reported to native, and has its four corners recorded. top and
         * right are measured against imgWidth, and left and bottom against imgHeight, which is why
         * width is right minus top.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onResults(List<Detection> infos, final int imgWidth, final int imgHeight) {
            //all bounds
            List<float []> bounds = new ArrayList<>();
            for (final Detection myInfo : infos) {
                Log.d("Session", "loc info:" + myInfo.label + ", prob:" + myInfo.score + ", loc: t:" + myInfo.box.left + ", l:" + myInfo.box.top + ", b:" + myInfo.box.bottom + ", r:" + myInfo.box.right);
                int width = myInfo.box.right - myInfo.box.top;
                int height = myInfo.box.bottom - myInfo.box.left;
                if (width > 0 && height > 0) {
                    ((Activity) (contextRef.get())).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(contextRef.get(), "Cloud get " + myInfo.label + ", prob = " +
                                            String.format("%.2f", myInfo.score) + "," +
                                            myInfo.box.top + ", " + myInfo.box.left + ", " + myInfo.box.right + ", " + myInfo.box.bottom +
                                            ", imgWidth = " + imgWidth + ", imgHeight = " + imgHeight
                                    , Toast.LENGTH_LONG).show();
                        }
                    });

                    if (myInfo.score > 0.95 && !Objects.equals(myInfo.label, "无法识别")) {
                        synchronized (lock) {
                            // Example: with imgWidth 640, top 64 and right 320 become 0.1 and 0.5,
                            // so native receives a width of 0.4.
                            float top = myInfo.box.top * 1.0f / imgWidth;
                            float left = myInfo.box.left * 1.0f / imgHeight;
                            float right = myInfo.box.right * 1.0f / imgWidth;
                            float bottom = myInfo.box.bottom * 1.0f / imgHeight;
                            TARMarkerlessNative.tarOnRecognitionItemReady(recognitionId, myInfo.id, CloudRecognition.internLabel(myInfo.label), top, left, right - top, bottom - left);

                            // Corners are stored as x,y pairs in the order (top,left),
                            // (right,left), (right,bottom), (top,bottom).
                            float[] bound = new float[8];
                            bound[0] = top; bound[1] = left;
                            bound[2] = right; bound[3] = left;
                            bound[4] = right; bound[5] = bottom;
                            bound[6] = top; bound[7] = bottom;

                            bounds.add(bound);
                        }
                    }
                }
            }
            // A response with no accepted box keeps the previous bounds instead of clearing them.
            if (bounds.size() > 0) {
                recognitionBounds = bounds;
            }
            synchronized (lock) {
                // Native is told of success whenever the service returned any detection, even if
                // none passed the filters.
                if (infos.size() > 0) {
                    TARMarkerlessNative.tarOnRecognitionFinished(true);
                } else {
                    TARMarkerlessNative.tarOnRecognitionFinished(false);
                }
            }

            // Clearing the flag last lets processCameraFrame start the next request.
            cloudRecognizing.compareAndSet(true, false);
        }

        @Override
        public int compare(String o1, String o2) {
            return 0;
        }
    }

    @Override
    public FrameData getSessionHelper() {
        return sessionHelper;
    }
}
