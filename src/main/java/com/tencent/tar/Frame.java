package com.tencent.tar;

import com.tencent.tar.camera.FrameInfo;
import com.tencent.tar.internal.RecognitionHolder;
import com.tencent.tar.jni.TARMarkerlessNative;
import com.tencent.tar.markerless.MarkerlessFrameData;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Snapshot of scene state.
 *
 * <p>Represents a snapshot of the scene at a point in time, built from a pose, from recognition
 * results or from a slam result.
 */
public class Frame {
    static final ArrayList<RecognitionHolder> EMPTY_TRACKABLES = new ArrayList<>();
    static final ArrayList<Plane> EMPTY_PLANES = new ArrayList<>();
    static final ArrayList<Anchor> EMPTY_ANCHORS = new ArrayList<>();

    StatefulPose pose;
    PoseSample cameraFrame;
    FrameInfo camera;
    PoseSource poseSource;
    /**
     * Shared empty lists stand in for absent data; callers must not add to them or every frame
     * would see the change.
     */
    ArrayList<RecognitionHolder> trackables = EMPTY_TRACKABLES;
    Session session;
    ArrayList<Plane> planes = EMPTY_PLANES;
    ArrayList<Anchor> anchors = EMPTY_ANCHORS;

    long timestamp;
    MarkerlessFrameData markerlessData;
    ArrayList<Plane> detectedPlanes = EMPTY_PLANES;
    int slamErrorCode = -1;
    FrameBuffer pointCloud;
    StatefulPose pointCloudPose;

    public Frame() {
    }

    static Frame createEmpty(Session session) {
        Frame frame = new Frame();
        // Starts with an identity pose in UNKNOWN state, so getTrackingState reports NOT_TRACKING
        // until a factory sets more.
        frame.pose = new StatefulPose(Transform.IDENTITY, StatefulPose.State.UNKNOWN);
        PoseSample.createEmpty();
        frame.pointCloud = null;
        frame.pointCloudPose = null;
        frame.detectedPlanes = EMPTY_PLANES;
        frame.anchors = EMPTY_ANCHORS;
        frame.planes = EMPTY_PLANES;
        frame.camera = null;
        frame.markerlessData = null;
        return frame;
    }

    /**
     * Gets the pose (location and orientation of the device) that captures the current configuration
     * of the Camera.
     */
    public Transform getPose() {
        return pose != null ? pose.pose : null;
    }

    /**
     * Returns all {@link RecognitionHolder} objects that have been updated in this frame.
     *
     * @return a {@link RecognitionHolder} collection that has been updated in this frame
     * @see RecognitionHolder
     */
    public Collection<RecognitionHolder> getTrackables() {
        return trackables;
    }

    /**
     * Get slam error code, -1 if none was set.
     *
     * @return error code
     */
    public int getErrorCode() {
        return slamErrorCode;
    }

    /**
     * Gets information about tracking of the device's position and orientation in the world.
     */
    public TrackingState getTrackingState() {
        return pose != null && pose.isValid() ? TrackingState.TRACKING : TrackingState.NOT_TRACKING;
    }

    /**
     * Returns all planes that have been detected as of the current frame.
     *
     * @return a {@code Collection<Plane>} that has been updated in this frame
     */
    public Collection<Plane> getPlanes() {
        return planes;
    }

    /**
     * Gets properties related to the capture of the current image.
     */
    public FrameInfo getCamera() {
        return camera;
    }

    public static Frame fromPose(Transform pose, PoseSource poseSource, FrameInfo camera, Session session) {
        Frame frame = Frame.createEmpty(session);
        frame.camera = camera;
        // Writes into the StatefulPose that createEmpty made fresh, so no other frame is affected.
        frame.pose.pose = pose;
        frame.pose.state = StatefulPose.State.VALID;
        frame.poseSource = poseSource;
        return frame;
    }

    public static Frame fromTrackables(List<RecognitionHolder> trackables, PoseSource poseSource, FrameInfo camera, Session session) {
        Frame frame = Frame.createEmpty(session);

        // Copies into a new list so later changes to the caller's list do not reach this frame.
        if (trackables != null && trackables.size() > 0) {
            frame.trackables = new ArrayList<>();
            frame.trackables.addAll(trackables);
        }

        frame.camera = camera;
        // camera must be non-null here; a null camera throws.
        frame.cameraFrame = new PoseSample(true, camera.getGain());
        frame.poseSource = poseSource;
        return frame;
    }

    public static Frame fromSlam(TARMarkerlessNative.SlamResult result, FrameInfo camera, Session session) {
        Frame frame = Frame.createEmpty(session);

        // Pose, points, planes and trackables are filled only when the error code is 0; otherwise
        // the frame keeps its empty defaults.
        if (result != null && result.getErrorCode() == 0) {
            frame.pose = new StatefulPose(Transform.fromMatrix(result.getPoseMatrix()),
                    result.getErrorCode());
            frame.timestamp = camera.getTimestamp();

            float[] points = result.getPointCloud();
            if (points != null && points.length > 0) {
                FloatBuffer pointcloudBuffer = FloatBuffer.wrap(points);
                frame.pointCloud = new FrameBuffer(pointcloudBuffer, camera.getTimestamp());
                frame.pointCloudPose = frame.pose;
            }

            List<TARMarkerlessNative.SlamResult.PlaneData> planes = result.getPlanes();
            if (planes != null && planes.size() > 0) {
                frame.detectedPlanes = new ArrayList<>();
                for (TARMarkerlessNative.SlamResult.PlaneData data : planes) {
                    // Sticky and grow values are ignored by Plane.setPose.
                    Plane plane = new Plane(Transform.fromMatrix(data.poseMatrix), 1.0f, 1.0f, data.boundaryPoints);
                    frame.detectedPlanes.add(plane);
                    for (int j = 0; j < 16; j++) {
                        plane.poseMatrix[j] = data.poseMatrix[j];
                    }
                }
                frame.planes = frame.detectedPlanes;
            }

            frame.trackables = new ArrayList<>();
            List<RecognitionHolder> trackables = result.getCloudRecognitions();
            // getCloudRecognitions must not return null here, or addAll throws.
            frame.trackables.addAll(trackables);

            frame.poseSource = PoseSource.FROM_SLAM;
        }

        frame.camera = camera;
        frame.cameraFrame = new PoseSample(true, camera.getGain());
        frame.markerlessData = new MarkerlessFrameData();

        // Diagnostic fields are filled even for failed results, so the error code is visible to
        // callers.
        if (result != null) {
            frame.slamErrorCode = result.getErrorCode();

            float[] mapPoints = result.getAllMapPoints();
            if (mapPoints != null) {
                FrameBuffer pointCloud = new FrameBuffer(
                        FloatBuffer.wrap(mapPoints), camera.getTimestamp());
                frame.markerlessData.cameraPose = pointCloud;
            }

            float[] initMatchded = result.getInitMatched();
            if (initMatchded != null) {
                frame.markerlessData.confidenceBuffer = FloatBuffer.wrap(initMatchded);
            }

            float[] pointBuffer = result.getFeaturePoints();
            if (pointBuffer != null) {
                frame.markerlessData.pointBuffer = FloatBuffer.wrap(pointBuffer);
            }

            // These fields carry values unrelated to their names; readers of FrameData must follow
            // this mapping rather than the field names.
            frame.markerlessData.scaleX = result.getNativeInitTime();
            frame.markerlessData.scaleY = result.getNativeFirstPlaneTime();
            frame.markerlessData.timestamp = result.getKeyFramesSize();
            frame.markerlessData.lastTimestamp = result.getMapPointsSize();
            frame.markerlessData.createTime = frame.camera.getTimestamp();
            frame.markerlessData.width = result.getErrorCode();
            frame.markerlessData.height = result.getPlaneStatusCode();
            frame.markerlessData.boxes = result.getRecognitionBounds();
        }

        return frame;
    }

    public interface FrameCallback {
        void onResult(boolean address, List<HitResult> results);
    }

    /**
     * Indicates the tracking state of the frame's pose.
     */
    public enum TrackingState {
        TRACKING,

        NOT_TRACKING
    }

    public enum PoseSource {
        /**
         * {@link #getPose()} is from marker recognition
         */
        FROM_MARKER,
        /**
         * {@link #getPose()} is from face recognition
         */
        FROM_FACE_RECO,
        /**
         * {@link #getPose()} is from pure imu tracking
         */
        FROM_PURE_IMU,
        /**
         * {@link #getPose()} is from slam / markerless tracking
         */
        FROM_SLAM
    }
}
