/*
 * Streams YUV frames from the camera2 API to the base provider's frame listener. start creates a
 * listener executor and a HandlerThread whose handler receives the camera callbacks. openCamera
 * creates a one-image YUV_420_888 ImageReader and opens the device; onOpened creates a session on
 * the reader's surface. onConfigured then starts a repeating 30 fps preview request and reports
 * onStarted. Each available image is repacked into a shared NV21-ordered buffer, measured for
 * luminance and delivered as a cloned FrameInfo on the camera thread. stop runs releaseCamera on
 * the executor, which closes the device and waits for the camera thread to confirm before quitting
 * it.
 */
package com.tencent.tar.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraApi2Provider extends CameraProvider {
    private static final String   TAG = CameraApi2Provider.class.getSimpleName();

    
    private CameraDevice          cameraDevice;
    private ImageReader           imageReader;
    private HandlerThread         cameraThread;
    private Handler               handler;
    private ProviderListener      listener;
    private ExecutorService       executor;
    /**
     * Reused across images and grown only when too small. deliverFrame receives a clone, so later
     * images can overwrite this buffer.
     */
    private byte[]                frameBuffer;
    private long                  frameCount   = 0;
    /**
     * Handshake flag between releaseCamera and onClosed, guarded by the cameraDevice monitor.
     */
    private boolean               cameraClosed = false;
    private SoftReference<Context> contextRef;
    
    public CameraApi2Provider(Context context, int width, int height, boolean frontCamera) {
        contextRef = new SoftReference<>(context);
        this.width = width;
        this.height = height;
        this.frontCamera = frontCamera;
        this.frameRate = 30;
    }

    /**
     * The reader's surface is the only output, so every frame of the session reaches
     * imageListener. Session callbacks arrive on the camera handler.
     */
    private void createCaptureSession() throws CameraAccessException {
        cameraDevice.createCaptureSession(Collections.singletonList(imageReader.getSurface()),
                sessionCallback, handler);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void releaseCamera() {
        if (cameraDevice != null) {
            synchronized (cameraDevice) {
                cameraDevice.close();
                cameraClosed = false;
                while (cameraClosed == false) {
                    try {
                        cameraDevice.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            cameraDevice = null;
            imageReader.close();
            imageReader = null;

        }

        if (cameraThread != null) {
            cameraThread.quit();
            cameraThread = null;
            handler = null;
        }

        if (listener != null) {
            listener.onClosed(this);
        }
    }
    
    private void notifyStarted() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onStarted(CameraApi2Provider.this);
                }
            });
        }
    }
    
    /**
     * The camera thread exists before openCamera runs, so the reader, device and session callbacks
     * all post to it. The size check rejects zero as well as negative values.
     */
    @Override
    public void start(ProviderListener listener) {
        this.listener = listener;
        this.executor = Executors.newSingleThreadExecutor();
        cameraThread = new HandlerThread("Camera_2");
        cameraThread.start();
        this.handler = new Handler(cameraThread.getLooper());

        if (width <= 0 || height <= 0) {
            reportError(-1, "invalid requested width or height (w, h): ("+width+", "+height+")");
            return;
        }

        openCamera(width, height);
    }

    @Override
    public void stop() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    releaseCamera();
                }
            });
            
            executor.shutdown();
            executor = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openCamera(int width, int height) {
        Context context = contextRef.get();
        if (context == null) {
            reportError(-2, "context is null");
            return;
        }
        
        imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 1);
        imageReader.setOnImageAvailableListener(imageListener, handler);
        
        String cameraId = "0";
        
        if (frontCamera) {
            cameraId = "1";
        }
        
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        logCharacteristics(manager, cameraId);
        
        try {
            manager.openCamera(cameraId, deviceCallback, handler);
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
            reportError(-2, e.getMessage());
        }
    }

    private void reportError(final int errCode, final String errDesc) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onError(CameraApi2Provider.this, errCode, errDesc);
                }
            });
        }
    }
    
    /**
     * onOpened stores the device and starts session creation. Disconnect and error only report -4;
     * they do not close the device. onClosed wakes releaseCamera.
     */
    private CameraDevice.StateCallback deviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;

            try {
                createCaptureSession();
            } catch (CameraAccessException e) {
                e.printStackTrace();
                reportError(-3, e.getMessage());
            }
        }
        
        @Override
        public void onDisconnected(CameraDevice camera) {
            Log.d(TAG, "camera disconnected");
            reportError(-4, "camera disconnected");
        }
        
        @Override
        public void onError(CameraDevice camera, int error) {
            Log.e(TAG, "camera error: " + error);
            reportError(-4, "camera state error: " + error);
        }
        
        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            Log.d(TAG, "camera closed");
            if (cameraDevice != null) {
                synchronized (cameraDevice) {
                    cameraClosed = true;
                    cameraDevice.notifyAll();
                }
            }
        }
    };
    
    /**
     * A null device means releaseCamera ran before configuration finished, so no request is sent.
     * The target fps range is fixed at 30-30 rather than taken from frameRate. onStarted is sent
     * only after the repeating request is accepted. Exceptions other than the two reported kinds
     * are printed but not reported.
     */
    private CameraCaptureSession.StateCallback sessionCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            if (cameraDevice == null) {
                return;
            }
            
            try {
                CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                builder.addTarget(imageReader.getSurface());
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range.create(30, 30));
                session.setRepeatingRequest(builder.build(), captureCallback, handler);
                notifyStarted();
            } catch (CameraAccessException e) {
                e.printStackTrace();
                reportError(-3, e.getMessage());
            } catch (java.lang.IllegalStateException e) {
                e.printStackTrace();
                reportError(-4, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            reportError(-3, "createCameraPreviewSession failed");
        }
    };
    
    /**
     * Passed to setRepeatingRequest. Both overrides do nothing, so capture results are ignored.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        
        }
        
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        }
    };
    
    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        // Runs on the camera thread. timestamp is the time the image is handled, while exposure is
        // the image's own sensor timestamp. The buffer holds w*h*1.5 bytes; for example, 1280x720
        // gives 921600 luma plus 460800 chroma bytes, 1382400 in all.
        private void processImage(ImageReader reader) {
            
            long timestamp = 0;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                timestamp = SystemClock.elapsedRealtimeNanos();
            } else {
                timestamp = SystemClock.elapsedRealtime() * 1000000;
            }
            Image img = reader.acquireNextImage();

            if ( img == null ) {
                Log.e( TAG, "onImageAvailable img is null" );
                return;
            }

            long exposure = img.getTimestamp();
            
            
            int w = img.getWidth(), h = img.getHeight();
            
            int size = (int) (w * h * 1.5);
            
            if (frameBuffer == null || frameBuffer.length < size)
                frameBuffer = new byte[size];
            
            Image.Plane[] planes = img.getPlanes();
            // Interleaved chroma: copy Y, then the chroma bytes in NV21 order
            if (planes[1].getPixelStride() > 1) {
                // Copies Y as one block of w*h bytes, then every remaining byte of plane 2, then
                // the single last byte of plane 1.
                planes[0].getBuffer().get(frameBuffer, 0, w * h);
                ByteBuffer uBuffer = planes[2].getBuffer();
                int remaining = uBuffer.remaining();
                uBuffer.get(frameBuffer, w * h, remaining);
                ByteBuffer vBuffer = planes[1].getBuffer();
                vBuffer.position(vBuffer.remaining() - 1);
                vBuffer.get(frameBuffer, w * h + remaining, 1);

            } else {
                // Planar chroma: copy Y row by row, then interleave V and U in NV21 order
                ByteBuffer yPlane = planes[0].getBuffer();
                // Rows are copied one at a time because the row stride can exceed the width; this
                // skips the padding bytes.
                int yStride = planes[0].getRowStride();
                for (int row = 0; row < h; row++) {
                    yPlane.position(row * yStride);
                    yPlane.get(frameBuffer, row * w, w);
                }
                ByteBuffer uPlane = planes[1].getBuffer();
                ByteBuffer vPlane = planes[2].getBuffer();
                int uStride = planes[1].getRowStride();
                int vStride = planes[2].getRowStride();
                int pos = w * h;
                // Absolute get(index) leaves the buffer positions alone. For a 4x2 image, one
                // chroma row of two columns writes 4 bytes starting at offset 8 and ending at 12 =
                // 4*2*1.5.
                for (int row = 0; row < h / 2; row++) {
                    for (int col = 0; col < w / 2; col++) {
                        frameBuffer[pos++] = vPlane.get(row * vStride + col);
                        frameBuffer[pos++] = uPlane.get(row * uStride + col);
                    }
                }
            }

            float gain = LightMeter.measureLuminance(frameBuffer, w, h, 10);
            
            FrameInfo.Builder builder = FrameInfo.builder();
            builder.setHeight(3);
            builder.setTimestamp(timestamp);
            builder.setExposure(exposure);
            builder.setDuration(frameCount);
            builder.setRotation(w);
            builder.setWidth(h);
            builder.setData(frameBuffer.clone());
            builder.setGain(gain);
            builder.setFlip(frontCamera);
            
            deliverFrame(builder.build());
            // Closing the image frees the reader's single slot for the next frame. Because this
            // happens after delivery, a slow frame listener holds back the next image.
            img.close();
            
            ++frameCount;
        }
        
        @Override
        public void onImageAvailable(ImageReader reader) {
            try {
                processImage(reader);
            } catch (java.lang.IllegalStateException e) {
                Log.d(TAG, "onImageAvailable: IllegalStateException " + e.getMessage());
            }
        }
    };
    
    /**
     * Only logs characteristics of the chosen id; nothing read here changes how the camera is
     * opened. CameraAccessException is printed and ignored.
     */
    private void logCharacteristics(CameraManager manager, String cameraId) {
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            
            int sourceTime = characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE);
            Log.d(TAG, "TIMESTAMP_SOURCE: "+sourceTime);
            
            float[] focus = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            Log.d(TAG, "camera focus lens: " + Arrays.toString(focus));
            float maxFocus = 0;
            for (float val: focus) {
                if (maxFocus < val)
                    maxFocus = val;
            }
            Log.d(TAG, "camera max focus lens: " + maxFocus);

            Range[] fps = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            Log.d(TAG, Arrays.toString(fps));

            characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

            Integer mSupportedInfoLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if(mSupportedInfoLevel != null){
                int level = mSupportedInfoLevel;
            }
            Log.d(TAG, "INFO_SUPPORTED_HARDWARE_LEVEL:" + mSupportedInfoLevel);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
