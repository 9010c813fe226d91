// Stand-in for the cameraview library's CameraView (not the vendor's code). The build has no
// camera implementation, so this view never opens a camera: start() leaves it closed,
// isCameraOpened() is false and takePicture() delivers nothing.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";

    /** The camera implementation; a Camera1 that holds no camera. */
    public final Camera1 mImpl = new Camera1();

    private final List<Callback> mCallbacks = new ArrayList<>();
    private int mFlash;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reports that no camera can be opened; the view stays closed. */
    public void start() {
        Log.w(TAG, "no camera implementation in this build; the camera cannot be opened");
    }

    public void stop() {
    }

    public boolean isCameraOpened() {
        return mImpl.getCamera() != null;
    }

    public void addCallback(Callback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    /**
     * The flash mode is only stored, unlike the library, which hands it to the camera
     * implementation.
     */
    public void setFlash(int flash) {
        mFlash = flash;
    }

    public int getFlash() {
        return mFlash;
    }

    /** Without an open camera no picture is taken and no callback is called. */
    public void takePicture() {
        if (!isCameraOpened()) {
            Log.w(TAG, "takePicture: camera is not opened");
        }
    }

    /** Touch focus needs an open camera; returns whether the touch was consumed. */
    public boolean setFocusByTouch(MotionEvent event) {
        return false;
    }

    /** Camera events of the view. */
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        public void onFocusEnd(boolean focus) {
        }
    }
}
