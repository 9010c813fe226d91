/*
 * Base for the camera providers. It holds the requested size, frame rate and facing, forwards
 * frames to one FrameListener, and decides whether the camera2 path can be used. Subclasses
 * implement start and stop and report lifecycle events through ProviderListener.
 */
package com.tencent.tar.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class CameraProvider {
    public int width;
    public int height; 
    public int frameRate;
    public boolean frontCamera = false;
    private FrameListener frameListener;

    /**
     * Checks camera id "0" only. A null context returns false. A null hardware level or a failed
     * lookup falls through to true, so uncertain devices count as legacy.
     */
    private static boolean isLegacyHardware(Context context) {
        if (context == null)
            return false;
        CameraManager mgr = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics cameraCharacteristics = mgr.getCameraCharacteristics("0");
            Integer mSupportedInfoLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if(mSupportedInfoLevel != null) {
                return (mSupportedInfoLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return true;
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    /**
     * Calls the listener synchronously on the caller's thread; frames are dropped while no
     * listener is set.
     */
    protected void deliverFrame(FrameInfo frame) {
        if (frameListener != null)
            frameListener.onFrame(frame);
    }

    /**
     * API 21 with a FULL-level camera 0 returns true. API 19 returns false before any lookup. A
     * null context counts as not legacy, so it returns true.
     */
    public static boolean supportsCamera2(Context context) {
        if ( Build.VERSION.SDK_INT < 21 )
            return false;
        return !isLegacyHardware(context);
    }

    public abstract void stop();

    public abstract void start(ProviderListener listener);

    public interface ProviderListener {
        void onStarted(CameraProvider provider);
        void onError(CameraProvider provider, int errCode, String errDesc);
        void onClosed(CameraProvider provider);
    }

    public interface FrameListener {
        void onFrame(FrameInfo frame);
    }
}
