/*
 * Drives a tracking session. configure builds the SessionImpl, and resume starts the camera and
 * sensor bridge, whose CameraEventForwarder feeds frames and sensor samples into it. TarListener
 * receives tracked frames, merges planes and anchors through PlaneAnchorStore and swaps in the
 * current frame under frameLock. App callbacks run on a single-thread executor that each resume
 * creates and pause discards, guarded by listenerLock. A pending hit test (state 1) is computed on
 * the next tracked frame and delivered on a later getLatestFrame call. configure must precede
 * resume; pause and reset tear down.
 */
package com.tencent.tar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.tar.camera.FrameInfo;
import com.tencent.tar.internal.DeviceCheck;
import com.tencent.tar.internal.FrameData;
import com.tencent.tar.internal.FrameListener;
import com.tencent.tar.internal.PerfTimer;
import com.tencent.tar.internal.SensorCameraBridge;
import com.tencent.tar.internal.SensorProvider;
import com.tencent.tar.internal.SessionImpl;
import com.tencent.tar.utils.PoseFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Session {
    private Config config;
    /**
     * A weak reference keeps the session from holding the Context alive, so get() can return null
     * once the Context is collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * A size of 0 means the surface has not been set yet; notifyStartedIfReady waits until both
     * sides are nonzero.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    /**
     * Package-visible so that ErrorReport can reach it through the listener's session.
     */
    SessionCallback callback = null;

    private SensorCameraBridge cameraManager = null;

    private SessionImpl sessionImpl = null;

    private final Object frameLock = new Object();
    /**
     * Starts as an empty frame so getLatestFrame has something to return before the first tracked
     * frame; each onFrame replaces it.
     */
    private Frame currentFrame = Frame.createEmpty(this);
    private PlaneAnchorStore anchorStore = new PlaneAnchorStore(this);

    /**
     * While true, getLatestFrame clears the frame's planes and does not advance the hit-test
     * state.
     */
    private boolean hasPendingFrame = false;
    private boolean running = false;
    private boolean cameraStopped = false;
    private FrameListener frameCallback = null;
    private long lastFrameNanos;

    // HitTest
    private float[] touchPoint = null;
    /**
     * Transitions: onFrame moves 1 to 2, then successive getLatestFrame calls move 2 to 3 and 3 to
     * 0, so results reach the callback no earlier than the second getLatestFrame after the hit
     * test is computed.
     */
    private int hitTestState = 0; // 0 - not doing, 1 - request hittest, 2 - hittest computed, skip frame, 3 - hit test callbacked
    private Frame.FrameCallback hitTestCallback = null;
    private List<HitResult> hitTestResults = null;

    private Object listenerLock = new Object();
    private ExecutorService executor = null;
    private Handler handler = null;

    /**
     * Handed to every SessionImpl that configure builds.
     */
    private PerfTimer resultHolder = new PerfTimer();

    /**
     * Gates three things: forwarding sensor samples to poseFilter, stopping its thread in pause,
     * and replacing the frame pose in getLatestFrame.
     */
    private boolean poseFilterEnabled = false;
    private boolean poseFilterReset = false;
    private PoseFilter poseFilter = new PoseFilter();
    /**
     * Relays bridge events into the current SessionImpl; its onStarted and onError bodies are
     * empty, so camera start and errors are not passed on from here.
     */
    private class CameraEventForwarder implements SensorCameraBridge.BridgeListener{
        @Override
        public void onFrame(FrameInfo frameInfo) {
            // sessionImpl is null before configure and after reset, and frames arriving then are
            // dropped.
            if(sessionImpl != null){
                sessionImpl.processFrame(frameInfo);
            }
        }

        @Override
        public void onSensorSample(SensorProvider.SensorSample sample) {
            if(sessionImpl != null) {
                sessionImpl.addSensorSample(sample);
            }
            // Samples go to the pose filter in addition to SessionImpl, not instead of it.
            if(poseFilterEnabled){
                poseFilter.onSensorSample(sample);
            }
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onError(int err) {

        }
    }

    /**
     * onStarted, onUpdated and onStatus are posted to the session's executor, so they run on its
     * worker thread rather than on the tracking or caller thread.
     */
    public interface SessionCallback {
        void onStarted();
        void onUpdated();
        void onError(TarError error);
        void onStatus(RuntimeStatus status);
    }

    /**
     * The constructor is private, so TarListener instances come only from configure.
     */
    class TarListener implements SessionImpl.SessionListener {
        private TarListener() {}

        Session getSession() {
            return Session.this;
        }

        @Override
        public void onFrame(Frame f) {
            // Holding frameLock while the frame is swapped and filled keeps getLatestFrame from
            // seeing a half-updated frame.
            synchronized (frameLock) {

                currentFrame = f;
                currentFrame.session = Session.this;

                // The frame's planes field becomes the store's live list, so successive frames
                // share one list object that later merges keep changing.
                currentFrame.planes = anchorStore.mergePlanes(currentFrame.detectedPlanes);
                currentFrame.anchors = anchorStore.updateAnchors();

                // Computed here on the tracking thread against the freshly merged planes;
                // touchPoint must be non-null whenever the state is 1.
                if (Session.this.hitTestState == 1) {
                    float[] mat = new float[16];
                    int[] type = new int[1];
                    int[] id = new int[1];
                    // mat receives the 16-float hit pose, while type and id are single-element
                    // output arrays.
                    int trackState = Session.this.computeHitPose(Session.this.touchPoint[0], Session.this.touchPoint[1], mat, type, id);
                    Session.this.performHitTest(mat, trackState, type[0], id[0]);
                    Session.this.hitTestState = 2;
                }

            }
            // The executor is checked under listenerLock because pause nulls it under the same
            // lock before shutting it down, so a non-null executor here has not been shut down
            // yet.
            synchronized (listenerLock){
                if(callback != null && executor != null){
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUpdated();
                        }
                    });
                }
            }

            // The raw frame goes to frameCallback synchronously on this thread, and only when
            // config flag 261 is set.
            if(frameCallback != null && Session.this.config.getBoolean(261)){
                frameCallback.onFrame(f);
            }
        }

        /**
         * If the session is not ready, this retries every 1000 ms while running and while
         * callback, executor and handler are set. For example, if the surface size arrives 2.5 s
         * after start, the retries at 1 s and 2 s fail and the one at 3 s reports onStarted.
         */
        @Override
        public void onStarted() {
            if(!Session.this.notifyStartedIfReady()){
                // onStarted may arrive before the surface size or SessionImpl has been initialized.
                if(Session.this.callback != null && executor != null && handler != null && running){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onStarted();
                        }
                    }, 1000);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onTrackingLost() {
            // elapsedRealtimeNanos exists only from API 17. Older devices scale milliseconds
            // instead, e.g. 1500 ms becomes 1,500,000,000 ns.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                lastFrameNanos = SystemClock.elapsedRealtimeNanos();
            }else {
                lastFrameNanos = SystemClock.elapsedRealtime() * 1000000;
            }

            // Planes and anchors are dropped under frameLock so a concurrent getLatestFrame sees
            // either the old lists or the emptied ones.
            synchronized (frameLock){
                anchorStore.clear();
                currentFrame.detectedPlanes.clear();
                currentFrame.planes.clear();
            }

            synchronized (listenerLock) {
                if (callback != null && executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Tracking loss reaches the app as status code -10003 rather than as
                            // an error.
                            callback.onStatus(new RuntimeStatus(-10003));
                        }
                    });
                }
            }

            // A frame pending before the loss is no longer treated as pending.
            hasPendingFrame = false;
        }
    }

    /**
     * Runnable that reports an error code through the listener's session callback; that callback
     * must be non-null when run executes.
     */
    static final class ErrorReport implements Runnable {
        final Session.TarListener listener;
        final int err;

        ErrorReport(Session.TarListener listener, int i) {
            this.listener = listener;

            this.err = i;
        }

        @Override
        public void run() {
            this.listener.getSession().callback.onError(new TarError(this.err));
        }
    }

    /**
     * Stores only the context; configure must follow before resume does anything.
     */
    public Session(Context context){
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns true once the surface size and SessionImpl are set, even when no callback or
     * executor exists to notify, and that true stops the onStarted retry loop.
     */
    private boolean notifyStartedIfReady() {
        // make sure all items are initialized
        if(surfaceWidth == 0 || surfaceHeight == 0 || sessionImpl == null)
            return false;

        // The same lock as pause, so onStarted is never posted to an executor that has already
        // been shut down.
        synchronized (listenerLock){
            if (callback != null && executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStarted();
                    }
                });
            }
        }
        return true;
    }

    /**
     * Needs config to be set. The camera check runs only when config flag 259 is true, while the
     * device check always runs, and both receive the Context, which may already be null.
     */
    public boolean isSupported(){
        // Check sensor and camera
        if(config.getBoolean(259) && !DeviceCheck.checkCamera(contextRef.get())){
            return false;
        }

        if(!DeviceCheck.checkDevice(contextRef.get())){
            return false;
        }
        return true;

    }

    /**
     * Stops the camera bridge, then the pose filter thread, then SessionImpl, then tells
     * frameCallback, and last drops the executor.
     */
    public void pause() {
        if(!cameraStopped && cameraManager != null){
            cameraManager.stop();
            cameraStopped = false;
        }

        if (poseFilterEnabled){
            poseFilter.stopThread();
        }

        if (sessionImpl != null) {
            sessionImpl.stop();
        }


        if (this.frameCallback != null) {
            this.frameCallback.onStop();
        }

        running = false;
        // Nulling the executor under listenerLock before shutdown means new posts see null, while
        // shutdown still lets already queued callbacks run.
        synchronized (listenerLock){
            ExecutorService tmp = executor;
            executor = null;
            if (tmp != null) {
                tmp.shutdown();
            }
        }


        // Clearing handler, together with running being false, ends any onStarted retry loop at
        // its next check.
        handler = null;
    }

    /**
     * Drops SessionImpl and config so resume returns early until configure is called again; the
     * camera bridge and executor are left as they are.
     */
    public void reset() {
        sessionImpl = null;
        frameCallback = null;
        running = false;
        handler = null;
        config = null;
    }

    /**
     * Restarts through pause and resume with a null listener, which builds a new camera bridge,
     * executor and handler.
     */
    public void clearFrameCallback() {
        if (running) {
            pause();
        }
        resume(null);
    }

    /**
     * Runs the hit-test callback on the caller's thread while frameLock is held, so the callback
     * blocks onFrame until it returns.
     */
    public Frame getLatestFrame(){
        synchronized (frameLock) {
            if (hasPendingFrame) {
                currentFrame.planes.clear();

            } else {
                if (this.hitTestState == 2) {
                    this.hitTestState = 3;
                } else if (hitTestState == 3) {
                    // Delivery needs both a callback and results, but the state returns to 0
                    // either way, so a request lacking either is dropped.
                    if(this.hitTestCallback != null && hitTestResults != null){
                        this.hitTestCallback.onResult(this.hitTestResults.size() > 0, this.hitTestResults);
                        this.hitTestCallback = null;
                        this.hitTestResults = null;
                        this.touchPoint = null;
                    }
                    hitTestState = 0;
                }
            }
            // The trackPose result is written to the frame first and then replaced by the
            // trackPoseWithFlags result. The state is set to VALID only when the filter accepts
            // the pose and is otherwise left as tracking set it.
            if (poseFilterEnabled) {
                if (poseFilterReset) {
                    Transform noFilter = poseFilter.trackPose(currentFrame, anchorStore.getAnchors());
                    currentFrame.pose.pose = noFilter;
                }
                boolean[] acceptState = new boolean[]{false};
                Transform filtered_pose = poseFilter.trackPoseWithFlags(currentFrame, acceptState, anchorStore.getAnchors());
                currentFrame.pose.pose = filtered_pose;
                if (acceptState[0]) {
                    currentFrame.pose.state = StatefulPose.State.VALID;
                }
            }
            return currentFrame;
        }
    }

    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    public void configure(Config config) {
        this.config = config;
        sessionImpl = new SessionImpl(contextRef.get(), config, new TarListener(), resultHolder);
    }

    /**
     * Each resume creates a new executor, a Handler bound to the calling thread's Looper, and a
     * new camera bridge, so the calling thread must have a Looper.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void resume(FrameListener callback){
        Log.d("session", "resume");
        // Without configure there is no SessionImpl to start, so resume logs and returns.
        if(config == null){
            Log.d("Session", "You should call Configure before you can start a session");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            SystemClock.elapsedRealtimeNanos();
        } else {
            SystemClock.elapsedRealtime();
        }

        this.frameCallback = callback;
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler();

        // setup camera manager
        cameraManager = new SensorCameraBridge(contextRef.get(), config, new CameraEventForwarder());
        cameraManager.setFrameListener(callback);
        cameraManager.start();

        running = true;
        // running is set before start3 so that the onStarted retries, which check running, can
        // proceed.
        sessionImpl.start3();
    }

    public void setSurfaceSize(int w, int h) {
        this.surfaceWidth = w;
        this.surfaceHeight = h;
    }

    public FrameData getFrameData(){
        if(sessionImpl != null){
            return sessionImpl.getTrackingResult();
        }
        return null;
    }

    /**
     * The orientation value from config key 513 and the stored surface size are passed along with
     * the clip planes and matrix.
     */
    public void updateProjection(float[] projMatrix, int type, float zNear, float zFar) {
        if (sessionImpl != null) {
            sessionImpl.feedSensorParams(config.getInt(513), surfaceWidth, surfaceHeight, zNear, zFar, projMatrix);
        }
    }

    /**
     * Maps a screen touch into the image space sized by config keys 514 and 515, undoing
     * centre-crop padding. It returns {0, 0} when config is null. For example, a 2340x1080
     * landscape screen and a 1280x720 image give wScale 0.547 and hScale 0.667, so the else branch
     * runs: scaledHeight is 1316.25 and padding is 118.1, and the touch (1170, 540) maps to about
     * (640, 360).
     */
    public float[] mapToView(float touchX, float touchY, float screenWidth, float screenHeight){
        if(config == null)
            return new float[2];
        // M*[xt, yt, 1]^T=[xw, yw, 1]^T

        boolean portrait = config.getInt(513) == 1;
        float width = config.getInt(514);
        float height = config.getInt(515);
        // In portrait (key 513 equals 1) the touch is rotated into landscape axes, x' = y and y' =
        // screenWidth - x, and the screen sides are swapped.
        if (portrait){
            float tmp = touchX;
            touchX = touchY;
            touchY = screenWidth - tmp;
            tmp = screenWidth; screenWidth = screenHeight; screenHeight = tmp;
        }
        float wScale = width / screenWidth;
        float hScale = height / screenHeight;

        // Equal scales mean the aspect ratios match, so no padding is needed.
        if(wScale == hScale){
            return new float[] {
                    touchX * wScale,
                    touchY * wScale,
            };
        }else if(wScale > hScale){ // width too long
            float scaledWidth = width / hScale;
            float padding = (scaledWidth - screenWidth) / 2;
            touchX += padding;
            return new float[]{
                touchX * hScale,
                touchY * hScale
            };
        }else {
            // The image is taller in screen units, so the hidden part above the screen is added to
            // y before scaling.
            float scaledHeight = height / wScale;
            float padding = (scaledHeight - screenHeight) / 2;
            touchY += padding;
            return new float[]{
                touchX * wScale,
                touchY * wScale
            };
        }
    }

    /**
     * Builds the hit results from the tracking output. Type 99999 gives a point result from the
     * frame's point cloud, and type 99998 gives a plane result for the stored plane whose
     * updateCount equals id. Both use distance 0.
     */
    void performHitTest(float[] mat, int trackState, int type, int id){
        ArrayList<HitResult> results = new ArrayList<>();

        // A negative tracking state, such as the -1 from computeHitPose when no camera bridge
        // exists, leaves the result list empty.
        if (trackState >= 0) {
            if (type == 99999) {
                if(currentFrame != null && currentFrame.pointCloudPose != null){
                    Log.d("Session", "hit test in point:" + id);
                    HitResult result = new PointHitResult(
                            Transform.fromMatrix(mat),
                            0,
                            currentFrame.pointCloud,
                            currentFrame.pointCloudPose.pose,
                            id
                    );
                    results.add(result);
                }
            } else if (type == 99998) {
                if (anchorStore.getPlanes() != null) {
                    Plane result = null;
                    for (Plane p : anchorStore.getPlanes()) {
                        if (p.updateCount == id) {
                            result = p;
                            break;
                        }
                    }
                    if (result != null) {
                        HitResult hitResult = new PlaneHitResult(
                                Transform.fromMatrix(mat),
                                0,
                                result,
                                true,
                                false,
                                true
                        );
                        results.add(hitResult);
                    }

                }
            }
        }

        // An empty list is still stored, so the callback later receives false with an empty list.
        this.hitTestResults = results;
    }

    /**
     * Maps the touch through mapToView using the surface size, then asks SessionImpl to track that
     * point against the camera preview size. This requires sessionImpl to be set whenever the
     * camera bridge exists.
     */
    int computeHitPose(float touchX, float touchY, float[] pose, int[] typeOut, int[] idOut) {
        float[] result = mapToView(
                touchX, touchY,
                surfaceWidth, surfaceHeight
        );
        if (cameraManager != null) {
            return sessionImpl.trackNormalized(result[0], result[1],
                    cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight(),
                    pose, typeOut, idOut);
        }
        return -1;
    }
}
