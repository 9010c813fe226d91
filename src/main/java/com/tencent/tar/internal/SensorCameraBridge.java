/*
 * Sets up one camera provider and one SensorProvider on start(), and relays every camera frame,
 * sensor sample, camera start and camera error to the single BridgeListener given at construction.
 * start() picks the camera API, attaches the frame relay, starts the camera and then starts the
 * sensors. stop() stops whichever of the two were made. The preview size getters answer from the
 * camera once it exists and from the configuration before that.
 */
package com.tencent.tar.internal;

import android.content.Context;
import android.util.Log;

import com.tencent.tar.Config;
import com.tencent.tar.camera.CameraApi1Provider;
import com.tencent.tar.camera.CameraApi2Provider;
import com.tencent.tar.camera.CameraProvider;
import com.tencent.tar.camera.FrameInfo;

import java.lang.ref.WeakReference;

/**
 * Runs the back camera at the configured size (config 514 by 515) together with the motion
 * sensors, and passes their frames and samples to one BridgeListener.
 */
public class SensorCameraBridge {
    private static final String TAG = "SensorCameraBridge";

    /**
     * Held weakly, so the bridge does not keep the context alive; start() passes on whatever get()
     * returns, null included.
     */
    private final WeakReference<Context> contextRef;
    private final Config config;
    private final BridgeListener listener;
    /**
     * Kept for the owner; frames reach the session through BridgeListener.
     */
    private FrameListener frameListener;
    /**
     * Null until start() makes a provider, and set back to null when setup throws.
     */
    private CameraProvider camera;
    /**
     * Made only after the camera setup succeeds, so it stays null when start() returns early.
     */
    private SensorProvider sensors;

    /**
     * Every callback comes from the camera provider or SensorProvider; onError carries -1 for a
     * failed setup or the provider's own code later.
     */
    public interface BridgeListener {
        void onFrame(FrameInfo frameInfo);

        void onSensorSample(SensorProvider.SensorSample sample);

        void onStarted();

        void onError(int err);
    }

    public SensorCameraBridge(Context context, Config config, BridgeListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.config = config;
        this.listener = listener;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Camera2 is used where the device supports more than the legacy level, Camera1 otherwise;
     * Camera1 needs an Activity context, and a provider that cannot be made is reported as error
     * -1.
     */
    public void start() {
        Context context = contextRef.get();
        int width = config.getInt(514);
        int height = config.getInt(515);
        try {
            if (CameraProvider.supportsCamera2(context)) {
                camera = new CameraApi2Provider(context, width, height, false);
            } else {
                camera = new CameraApi1Provider(context, width, height, false);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "camera could not be set up", e);
            // With camera and sensors both null, stop() does nothing and the size getters fall
            // back to the configuration.
            camera = null;
            listener.onError(-1);
            return;
        }
        camera.setFrameListener(new CameraProvider.FrameListener() {
            @Override
            public void onFrame(FrameInfo frame) {
                listener.onFrame(frame);
            }
        });
        camera.start(new CameraProvider.ProviderListener() {
            @Override
            public void onStarted(CameraProvider provider) {
                listener.onStarted();
            }

            @Override
            public void onError(CameraProvider provider, int errCode, String errDesc) {
                // A later camera error is only relayed; the sensors keep running until stop().
                Log.e(TAG, "camera error " + errCode + ": " + errDesc);
                listener.onError(errCode);
            }

            @Override
            public void onClosed(CameraProvider provider) {
            }
        });

        // The sensors start whether or not onStarted has fired yet.
        sensors = new SensorProvider(context, new SensorProvider.SampleListener() {
            @Override
            public void onSample(SensorProvider.SensorSample sample) {
                listener.onSensorSample(sample);
            }
        });
        sensors.start();
    }

    public void stop() {
        if (camera != null) {
            camera.stop();
        }
        if (sensors != null) {
            sensors.stop();
        }
    }

    public int getPreviewWidth() {
        return camera != null ? camera.width : config.getInt(514);
    }

    public int getPreviewHeight() {
        return camera != null ? camera.height : config.getInt(515);
    }
}
