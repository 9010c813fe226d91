package com.tencent.tar.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.tar.Config;

/**
 * Checks whether this device can run an AR session.
 */
public class DeviceCheck {
    /**
     * Android passes this code back to onRequestPermissionsResult to identify the request.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 0x7A1;

    private DeviceCheck() {
    }

    public static boolean checkCamera(Context context) {
        // FEATURE_CAMERA_ANY counts a front, back or external camera.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * The tracking engine's stand-in (jni) runs on any device; whether it may track is its licence
     * check's answer, not this one's.
     */
    public static boolean checkDevice(Context context) {
        return true;
    }

    /**
     * True when the camera permission the session needs is granted.
     */
    public static boolean hasPermissions(Context context, Config config) {
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera permission; only an Activity can ask, so other contexts do nothing.
     */
    public static void requestPermissions(Context context, Config config) {
        if (context instanceof Activity) {
            // The request is asynchronous; the answer arrives in the Activity's
            // onRequestPermissionsResult, and hasPermissions stays false until the user grants the
            // permission.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }
}
