/*
 * Streams preview frames from the legacy android.hardware.Camera API to the base provider's frame
 * listener. The constructor attaches a 1x1 SurfaceView to the Activity so the camera has a display
 * surface. start opens the camera on the calling thread. The inner view then retries beginning the
 * preview on the main thread every 50 ms, up to ten times, until the surface exists. Each preview
 * callback recycles a buffer, measures luminance and delivers a cloned FrameInfo. onStarted and
 * onError go through a single-thread executor, while onClosed is called directly.
 */
package com.tencent.tar.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraApi1Provider extends CameraProvider {
    private static final String   TAG       = CameraApi1Provider.class.getSimpleName();

    private Handler               handler;

    private ProviderListener      listener;
    /**
     * Single-thread and created anew in each start, so onStarted and onError reach the listener in
     * queue order. It is null before start and after stop, and then both of those events are
     * dropped.
     */
    private ExecutorService       executor;
    private long                  frameCount   = 0;
    private boolean               sizeUnknown  = true;
    private int                   previewWidth;
    private int                   previewHeight;
    /**
     * Buffer kept out of the camera's queue between callbacks. onPreviewFrame queues it again and
     * holds the newest frame instead; openCamera seeds it with a fourth buffer of the same size.
     */
    private byte[]                previewBuffer  = null;

    private SoftReference<Context> contextRef;

    /**
     * Attaching the view here means surface callbacks may arrive before start is called. context
     * must be an Activity; otherwise the cast throws ClassCastException, which the catch block
     * rethrows.
     */
    public CameraApi1Provider(Context context, int width, int height, boolean frontCamera) {
        contextRef = new SoftReference<>(context);
        this.width = width;
        this.height = height;
        this.frameRate = 30;
        this.frontCamera = frontCamera;
        this.cameraPreview = new DefaultCameraPreview(contextRef.get());

        try {
            ((Activity) context).addContentView(cameraPreview, new ViewGroup.LayoutParams(1, 1));
        } catch (Exception e) {
            throw e;
        }
    }

    private void notifyStarted() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onStarted(CameraApi1Provider.this);
                }
            });
        }
    }


    @Override
    public void start(ProviderListener listener) {
        this.listener = listener;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());

        if (width < 0 || height < 0) {
            reportError(-1, "invalid requested width or height (w, h): ("+width+", "+height+")");
            return;
        }

        cameraPreview.startPreview();

        if (cameraPreview.isOpen())
            notifyStarted();
    }

    public DefaultCameraPreview cameraPreview;

    /**
     * The close is posted to the main thread, where the camera is used; calling stop twice does
     * nothing the second time.
     */
    @Override
    public void stop() {
        // shutdown still runs tasks that are already queued, such as a pending onError. Afterwards
        // reportError and notifyStarted queue nothing.
        if (executor != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraPreview.stopPreview();
                }
            });

            executor.shutdown();
            executor = null;
        }
    }

    void reportError(final int errCode, final String errDesc)
    {
        if (this.executor != null) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onError(CameraApi1Provider.this, errCode, errDesc);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    void processFrame(byte[] data, Camera camera) {
        long timestamp = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            timestamp = SystemClock.elapsedRealtimeNanos();
        } else {
            timestamp = SystemClock.elapsedRealtime() * 1000000;
        }
        // The preview size is read once and cached. surfaceChanged clears the flag so that a
        // restarted preview's size is read again.
        if (sizeUnknown) {
            previewWidth = camera.getParameters().getPreviewSize().width;
            previewHeight = camera.getParameters().getPreviewSize().height;

            sizeUnknown = false;
        }

        byte[] yuvImage = null;

        if (data == null)
            return;

        float gain = LightMeter.measureLuminance(data, previewWidth, previewHeight, 10);

        yuvImage = data;
        FrameInfo.Builder builder = FrameInfo.builder();
        builder.setHeight(3);
        builder.setTimestamp(timestamp);
        builder.setExposure(timestamp);
        builder.setDuration(frameCount);
        builder.setRotation(previewWidth);
        builder.setWidth(previewHeight);
        // Cloned because the camera writes into this buffer again once onPreviewFrame re-queues it
        // on the next callback.
        builder.setData(yuvImage.clone());
        builder.setGain(gain);
        builder.setFlip(frontCamera);

        deliverFrame(builder.build());
        frameCount++;
    }

    public enum START_CAMERA_STATUS{
        START_OK,
        START_ERR,
        START_BEFORE_OPEN,
        START_BEFORE_SURFACE_CREATED,
        HAVE_BEEN_START,
    };

    class DefaultCameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

        private Camera  camera;
        private boolean previewing = false;
        private boolean surfaceReady = false;
        public int cameraIndex = -1;
        public int retryCount = 0;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data == null)
                return;

            camera.addCallbackBuffer(previewBuffer);

            CameraApi1Provider.this.processFrame(data, camera);
            previewBuffer = data;

        }

        public DefaultCameraPreview(Context context) {
            super(context);
            registerCallback();
        }

        private void registerCallback() {
            SurfaceHolder holder = getHolder();
            holder.addCallback(this);
        }

        /**
         * Picks the first camera whose facing matches frontCamera and closes any camera already
         * held. It then opens the new one and queues three NV21-sized callback buffers; for
         * example, 640x480 gives 640*480*3/2 = 460800 bytes. Any exception while opening,
         * configuring or attaching the display becomes error -1, and the partly opened camera is
         * released. Returns whether the camera ended up open.
         */
        private boolean openCamera() {
            boolean opened = false;
            int cameraCount = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            cameraCount = Camera.getNumberOfCameras();
            for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
                Camera.getCameraInfo( camIdx, cameraInfo );
                int facingID = 0;
                if (CameraApi1Provider.this.frontCamera) {
                    facingID = Camera.CameraInfo.CAMERA_FACING_FRONT;
                } else {
                    facingID = Camera.CameraInfo.CAMERA_FACING_BACK;
                }

                if ( cameraInfo.facing == facingID ) {
                    cameraIndex = camIdx;
                    Log.d(DefaultCameraPreview.class.getSimpleName(), "mBackCameraIndex: " + cameraIndex);
                    break;
                }
            }

            if ( cameraIndex == -1) {
                CameraApi1Provider.this.reportError(-1, "can not find back camera id:");
                return false;
            }

            try {
                closeCamera();
                camera = Camera.open(cameraIndex);

                byte[] cbBuff = new byte[CameraApi1Provider.this.width * CameraApi1Provider.this.height * 3/2];

                previewBuffer = cbBuff;
                camera.addCallbackBuffer(new byte[cbBuff.length]);
                camera.addCallbackBuffer(new byte[cbBuff.length]);
                camera.addCallbackBuffer(new byte[cbBuff.length]);

                // setParameters throws a RuntimeException when the camera rejects a value such as
                // the preview size, and the catch below turns that into error -1.
                configureCamera(CameraApi1Provider.this.width, CameraApi1Provider.this.height, frameRate);
                if (surfaceReady)
                    camera.setPreviewDisplay(getHolder());
                opened = true;

            } catch (Exception e) {
                Log.e(TAG, "open(): Exception caught, " + DefaultCameraPreview.class.getName() + " " + e.toString());
                CameraApi1Provider.this.reportError(-1, "open camera failed: " + e.toString());
            }

            if (opened == false) {
                releaseCamera();
            }

            return opened;
        }

        /**
         * Used after a failed open. It releases the camera without stopping the preview, then
         * sends onClosed directly on the calling thread.
         */
        private void releaseCamera()
        {
            if (isOpen() == false)
                return;

            previewing = false;
            camera.release();
            camera = null;

            if (CameraApi1Provider.this.listener != null) {
                CameraApi1Provider.this.listener.onClosed(CameraApi1Provider.this);
            }
        }


        /**
         * retryCount rises before each post and is checked after each attempt. The first call sets
         * it to 1, and the attempt that sees 10 schedules nothing more, giving about ten attempts
         * over half a second. Only START_BEFORE_SURFACE_CREATED retries, and the count is never
         * reset.
         */
        private void scheduleRetry() {
            retryCount = retryCount + 1;
            Log.w(TAG, "startCameraSecurity : " + retryCount);
            CameraApi1Provider.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    START_CAMERA_STATUS result = DefaultCameraPreview.this.beginPreview();
                    if (result == START_CAMERA_STATUS.START_BEFORE_SURFACE_CREATED) {
                        if (retryCount < 10) {
                            scheduleRetry();
                        }
                    }
                }
            }, 50);
        }


        /**
         * The field is cleared first, so isOpen turns false at once and a repeated call returns
         * early. The buffered callback is detached before stopPreview and release. onClosed is
         * called directly, not through the executor.
         */
        private void closeCamera()
        {
            if (isOpen() == false)
                return;

            previewing = false;

            Camera camera = this.camera;
            this.camera = null;
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();


            if (listener != null) {
                listener.onClosed(CameraApi1Provider.this);
            }
        }

        public void startPreview() {
            openCamera();
            scheduleRetry();
        }

        public void stopPreview() {
            closeCamera();
        }

        /**
         * The first failing check decides the status; the checks run in the order open, surface,
         * already started. On success it sets the display rotation, registers the buffered
         * callback and starts the preview.
         */
        public START_CAMERA_STATUS beginPreview() {
            if (!isOpen()) {
                Log.w(TAG, "Start error before open called!");
                return START_CAMERA_STATUS.START_BEFORE_OPEN;
            }
            if (!surfaceReady) {
                Log.w(TAG, "You should start preview after surface created!");
                return START_CAMERA_STATUS.START_BEFORE_SURFACE_CREATED;
            }
            if (previewing) {
                Log.w(TAG, "Camera has been started!");
                return START_CAMERA_STATUS.HAVE_BEEN_START;
            }

            previewing = true;
            updateDisplayOrientation(cameraIndex, camera);
            camera.setPreviewCallbackWithBuffer(this);

            camera.startPreview();
            return START_CAMERA_STATUS.START_OK;

        }

        @Override
        public void surfaceCreated(final SurfaceHolder h) {
            Log.i(TAG, "surfaceCreated(): called");
            surfaceReady = true;
            if (isOpen()) {
                try {
                    camera.setPreviewDisplay(h);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder h) {
            Log.i(TAG, "surfaceDestroyed(): called");
            surfaceReady = false;

            closeCamera();
        }

        @Override
        public void surfaceChanged(final SurfaceHolder h, final int f, final int w, final int h1) {
            Log.i(TAG, "surfaceChanged(): called");
            if (isOpen()) {
                if (previewing) {
                    camera.stopPreview();
                } else {
                    camera.setPreviewCallbackWithBuffer(this);
                }
                updateDisplayOrientation(cameraIndex, camera);
                camera.startPreview();
                previewing = true;
                sizeUnknown = true;
            }
        }

        public boolean isOpen() {
            return (camera != null);
        }

        /**
         * Supported sizes are only logged, and the requested size is passed as is. If the preview
         * is running, it is stopped and restarted around setParameters. Returns false only when no
         * camera is open.
         */
        private boolean configureCamera(int width, int height, int framesPerSecond) {
            if (!isOpen())
                return false;

            if (previewing)
                camera.stopPreview();

            Camera.Parameters parameters = camera.getParameters();
            parameters.setRecordingHint(true);


            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

            for (int i = 0; i < sizes.size(); i++){
                Log.i(DefaultCameraPreview.class.getSimpleName(), "getSupportedPreviewSizes : " + sizes.get(i).width + " " + sizes.get(i).height);
            }

            parameters.setPreviewSize(width, height);
            List<String> fps = parameters.getSupportedFocusModes();
            if (fps.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

            parameters.setPreviewFrameRate(framesPerSecond);
            camera.setParameters(parameters);

            if (previewing)
                camera.startPreview();

            return true;
        }

        /**
         * For the back camera the result is (orientation - degrees + 360) % 360; sensor 90 with
         * the display at 0 gives 90. The front camera mirrors the sum: sensor 270 with the display
         * at 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. This turns only the on-screen
         * preview, not the callback bytes.
         */
        private void updateDisplayOrientation(int cameraID, Camera c) {

            Context context =  CameraApi1Provider.this.contextRef.get();
            if (context == null) {
                CameraApi1Provider.this.reportError(-2, "context is null");
                return;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();

            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0: degrees = 0; break;
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
            }
            int result = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraID, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            c.setDisplayOrientation(result);
        }

    }


}
