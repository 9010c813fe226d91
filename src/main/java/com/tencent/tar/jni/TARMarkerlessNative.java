// Stand-in for the AR SDK's native markerless (SLAM) engine, written for this app from its
// callers; not the vendor's code. The native library is not part of the app, so no library is
// loaded and every entry point reports failure: non-zero codes, false, null, and SLAM results
// carrying error code -1.
package com.tencent.tar.jni;

import com.tencent.tar.internal.RecognitionHolder;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Only static entry points; the private constructor keeps the class from being instantiated.
 */
public class TARMarkerlessNative {
    /**
     * Returned by the int entry points, and the starting value of a SlamResult's error code,
     * timestamp and plane status.
     */
    private static final int FAILED = -1;

    private TARMarkerlessNative() {
    }

    /**
     * Always false here, and the two profiler calls below have no effect.
     */
    public static boolean tarProfilerSupported() {
        return false;
    }

    public static void tarStartProfiler() {
    }

    public static void tarStopProfiler() {
    }

    public static int tarSendCommand(int command, int value, int extra, String text) {
        return FAILED;
    }

    public static int tarInitialize(String modelPath, String configPath, int width, int height) {
        return FAILED;
    }

    public static void tarRelease() {
    }

    public static void tarReset() {
    }

    /**
     * Each call returns a new SlamResult from failed() and never null, so getErrorCode() can be
     * read directly.
     */
    public static SlamResult tarOnFrame(int width, int height, byte[] data, int format, long timestamp) {
        return SlamResult.failed();
    }

    public static void tarOnFrameAsync(int width, int height, byte[] data, int format, long timestamp) {
    }

    /**
     * Gives the same failed result as tarOnFrame; the frame passed to tarOnFrameAsync is not kept.
     */
    public static SlamResult tarOnResultAsync() {
        return SlamResult.failed();
    }

    public static byte[] createTinyFrame(byte[] data, int width, int height, int format) {
        return null;
    }

    /**
     * The zero width and height go with the null array from createTinyFrame.
     */
    public static int tarGetTinyFrameWidth() {
        return 0;
    }

    public static int tarGetTinyFrameHeight() {
        return 0;
    }

    public static void tarUpdateSensorDataArray(int[] types, long[] timestamps, float[] data, int[] dataLengths) {
    }

    public static int tarGetProjectionMatrix(int width, int height, int rotation, float near, float far,
                                             float[] intrinsics, float[] outResult) {
        return FAILED;
    }

    public static int tarHitTestV2(float x, float y, float[] result, int[] maxResultCount, int[] typeLevel) {
        return FAILED;
    }

    public static int tarUpdateAnchorPose(int index, int uuidHash, float[] pose) {
        return FAILED;
    }

    /**
     * A count of 0 leaves no index to pass to tarGetRecognition.
     */
    public static int tarGetRecognitionCount() {
        return 0;
    }

    public static int tarGetRecognition(int index, int[] labelId, int[] nameId, int[] recognizeId, float[] pose,
                                        float[] bounds) {
        return FAILED;
    }

    public static void tarOnWillRecognition(int recognitionId) {
    }

    public static void tarOnRecognitionItemReady(int recognitionId, int itemId, int labelId, float x, float y,
                                                 float width, float height) {
    }

    public static void tarOnRecognitionFinished(boolean found) {
    }

    /**
     * Outcome of tracking one frame; error code 0 means the pose, points and planes are valid.
     */
    public static class SlamResult {
        /**
         * No setter exists for it, so each SlamResult made here keeps -1.
         */
        private int errorCode = FAILED;
        private long timeStamp = FAILED;
        /**
         * Sixteen zeros, not an identity matrix; getPoseMatrix returns this array itself, so
         * writes through it change the result.
         */
        private float[] poseMatrix = new float[16];
        /**
         * Null in a failed result, like allMapPoints, initMatched and featurePoints; callers must
         * check before reading.
         */
        private float[] pointCloud;
        private float[] allMapPoints;
        private float[] initMatched;
        private float[] featurePoints;
        /**
         * Starts empty and has no setter, so getPlanes never returns null; the list itself is
         * returned, not a copy.
         */
        private List<PlaneData> planes = new ArrayList<>();
        /**
         * Starts empty, but setCloudRecognitions can replace it with any list, null included.
         */
        private List<RecognitionHolder> cloudRecognitions = new ArrayList<>();
        /**
         * Null until setRecognitionBounds is called.
         */
        private List<float[]> recognitionBounds;
        /**
         * The two native times and both size counts stay 0 here.
         */
        private double nativeInitTime;
        private double nativeFirstPlaneTime;
        private int keyFramesSize;
        private int mapPointsSize;
        private int planeStatusCode = FAILED;

        /**
         * A new object per call, so changes to one result's lists or arrays never reach another.
         */
        static SlamResult failed() {
            return new SlamResult();
        }

        public int getErrorCode() {
            return errorCode;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public float[] getPoseMatrix() {
            return poseMatrix;
        }

        public float[] getPointCloud() {
            return pointCloud;
        }

        public float[] getAllMapPoints() {
            return allMapPoints;
        }

        public float[] getInitMatched() {
            return initMatched;
        }

        public float[] getFeaturePoints() {
            return featurePoints;
        }

        public List<PlaneData> getPlanes() {
            return planes;
        }

        public List<RecognitionHolder> getCloudRecognitions() {
            return cloudRecognitions;
        }

        /**
         * Stores the given reference without copying.
         */
        public void setCloudRecognitions(List<RecognitionHolder> cloudRecognitions) {
            this.cloudRecognitions = cloudRecognitions;
        }

        public List<float[]> getRecognitionBounds() {
            return recognitionBounds;
        }

        public void setRecognitionBounds(List<float[]> recognitionBounds) {
            this.recognitionBounds = recognitionBounds;
        }

        public double getNativeInitTime() {
            return nativeInitTime;
        }

        public double getNativeFirstPlaneTime() {
            return nativeFirstPlaneTime;
        }

        public int getKeyFramesSize() {
            return keyFramesSize;
        }

        public int getMapPointsSize() {
            return mapPointsSize;
        }

        public int getPlaneStatusCode() {
            return planeStatusCode;
        }

        /**
         * One detected plane: its pose as a column-major 4x4 matrix and its boundary polygon.
         */
        public static class PlaneData {
            /**
             * Sixteen zeros until filled; boundaryPoints is null until assigned.
             */
            public float[] poseMatrix = new float[16];
            public FloatBuffer boundaryPoints;
        }
    }
}
