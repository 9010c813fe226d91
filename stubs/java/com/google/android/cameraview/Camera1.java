// Stand-in for the cameraview library's Camera1 implementation (not the vendor's code). This
// build opens no camera, so getCamera() is always null.
package com.google.android.cameraview;

import android.hardware.Camera;

public class Camera1 {

    private Camera mCamera;

    /** The open android.hardware.Camera, or null when none is open. */
    public Camera getCamera() {
        return mCamera;
    }
}
