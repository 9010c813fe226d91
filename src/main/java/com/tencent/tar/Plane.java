package com.tencent.tar;

import java.nio.FloatBuffer;

/**
 * Describes a plane detected in the world.
 *
 * <p>A plane may be merged into another plane; in that case its data is read from the root plane.
 *
 * @see Anchor
 */
public class Plane {
    private Transform pose = null;
    int updateCount = 0;
    public float poseMatrix[] = new float[16];
    /**
     * The boundary of the Plane.
     */
    private FloatBuffer boundaryPoints = null;
    /**
     * If set, then this plane is merged into some other root plane.
     */
    private Plane mergedInto = null;
    /**
     * How confident we are in the detection of this plane.
     */
    private double confidence;

    /**
     * Sticky and grow are accepted but not stored.
     */
    Plane(Transform pose, float sticky, float grow, FloatBuffer polygon) {
        setPose(pose, sticky, grow);
        this.boundaryPoints = polygon;

        // Freshly created planes are not merged into other planes.
        mergedInto = null;
    }

    void setPose(Transform pose, float sticky, float grow) {
        this.pose = pose;
    }

    /**
     * Gets the boundary of the polygon of this plane.
     */
    public FloatBuffer getBoundaryPoints() {
        if (mergedInto != null) {
            return getRoot().getBoundaryPoints();
        }
        return boundaryPoints;
    }

    /**
     * If this plane has been subsumed, will return the root plane that this was merged into. If not,
     * will return null.
     */
    public Plane getRoot() {
        // Follows the merge chain to its end and shortens the link to point straight at the root,
        // so later lookups take one step.
        if (mergedInto != null) {
            Plane r = mergedInto.getRoot();
            if (r != null) {
                mergedInto = r;
            }
        }
        // Returns null for an unmerged plane, so callers must check mergedInto before using the
        // result, as the getters here do.
        return mergedInto;
    }

    /**
     * Returns confidence in detection of this plane.
     */
    double getConfidence() {
        if (mergedInto != null) {
            return getRoot().getConfidence();
        }
        return confidence;
    }

    /**
     * Update plane data with a new detection from scene.
     */
    void update(Transform pose, FloatBuffer boundaryPoints, double confidence) {
        // Writes this plane's own fields even when merged; getters still read from the root.
        this.pose = pose;
        this.boundaryPoints = boundaryPoints;
        this.confidence = confidence;
    }

    public Transform getPose() {
        if (mergedInto != null) {
            return getRoot().getPose();
        }
        return pose;
    }

    /**
     * Indicates the tracking state of a {@link Plane}.
     */
    public enum TrackingState {
        TRACKING,

        NOT_CURRENTLY_TRACKING,

        STOPPED_TRACKING
    }

    public enum Type {
        /**
         * Horizontal plane with normal facing up.
         */
        HORIZONTAL_UPWARD_FACING,
        /**
         * Horizontal plane with normal facing down.
         */
        HORIZONTAL_DOWNWARD_FACING,
        /**
         * Any other orientation.
         */
        NON_HORIZONTAL
    }
}
