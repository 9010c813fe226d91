// Stand-in for the AR SDK's native marker engine, written for this app from its callers; not the
// vendor's code. The native library is not part of the app, so no library is loaded and every
// entry point reports failure (a non-zero code, false, or null).
package com.tencent.tar.jni;

import android.content.Context;

public class TARMarkerNative {
    /**
     * Every int entry point returns this non-zero code.
     */
    private static final int FAILED = -1;

    private TARMarkerNative() {
    }

    /**
     * Always false; the profiler start and stop calls do nothing either way.
     */
    public static boolean tarProfilerSupported() {
        return false;
    }

    public static void tarStartProfiler() {
    }

    public static void tarStopProfiler() {
    }

    /**
     * Returns -1 whatever the arguments; markerIds is not written.
     */
    public static int tarInitialize(String configPath, int width, int height, int[] markerIds) {
        return FAILED;
    }

    /**
     * Reads neither the context nor the credentials; returns -1.
     */
    public static int tarInitializeVerify(Context context, String secretId, String secretKey, String configPath,
                                          int width, int height, int[] markerIds) {
        return FAILED;
    }

    public static void tarRelease() {
    }

    /**
     * Reads nothing from data and tracks nothing.
     */
    public static int tarOnFrameV2(int width, int height, byte[] data, int format) {
        return FAILED;
    }

    /**
     * pose and screenPose are left as passed in.
     */
    public static int tarGetMarkerTransformAndScreenV(int markerId, float[] pose, float[] screenPose) {
        return FAILED;
    }

    /**
     * Returns null, so callers get no mask.
     */
    public static byte[] getFrameMask(byte[] data, int width, int height, int format) {
        return null;
    }

    /**
     * projection is left unchanged.
     */
    public static int tarGetProjectionMatrix(int width, int height, float near, float far, float[] projection) {
        return FAILED;
    }

    /**
     * outMarkerIds is not written.
     */
    public static int tarSetMarkerStatus(int markerId, boolean enabled, int[] markerIds, int[] outMarkerIds) {
        return FAILED;
    }

    /**
     * None of the add calls keep a marker or read its data; each returns -1.
     */
    public static int tarAddMarker(int markerId, String typeName, String name, String key, int[] markerIds) {
        return FAILED;
    }

    public static int tarAddMarkerRegen(int markerId, String typeName, String name, String key, int[] markerIds,
                                        boolean enabled) {
        return FAILED;
    }

    public static int tarAddMarkerBinary(int markerId, String typeName, String name, String key, byte[] binaryData,
                                         int binaryLength, int[] markerIds) {
        return FAILED;
    }

    public static int tarAddMarkerBinaryRegen(int markerId, String typeName, String name, String key,
                                              byte[] binaryData, int binaryLength, int[] markerIds, boolean enabled) {
        return FAILED;
    }

    public static int tarAddCloudMarker(int markerId, String typeName, String name, String key, byte[] binaryData,
                                        int binaryLength, float[] pose, int cloudLevel, String cloudUrl,
                                        int[] markerIds, boolean enabled) {
        return FAILED;
    }

    /**
     * Returns -1 even for an id passed to an add call.
     */
    public static int tarDelMarker(int markerId, int[] markerIds) {
        return FAILED;
    }

    /**
     * Leaves feature and featureNum untouched, so the frame counts as neither stable nor rich in
     * feature points.
     */
    public static int tarSmartMotionDetect(int width, int height, byte[] data, boolean save, int[] feature,
                                           int[] featureNum) {
        return FAILED;
    }
}
