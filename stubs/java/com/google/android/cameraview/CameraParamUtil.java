// Small replacement for the cameraview fork's CameraParamUtil (not the vendor's code): works out
// the preview display orientation with the standard android.hardware.Camera formula.
package com.google.android.cameraview;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

public class CameraParamUtil {

    private static final CameraParamUtil INSTANCE = new CameraParamUtil();

    public static CameraParamUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Degrees the preview of camera cameraId must be rotated clockwise to show upright for the
     * current display rotation; 0 when the camera's info cannot be read.
     */
    public int getCameraDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            return 0;
        }
        int rotation = Surface.ROTATION_0;
        if (context instanceof Activity) {
            rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        } else if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                rotation = wm.getDefaultDisplay().getRotation();
            }
        }
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }
}
