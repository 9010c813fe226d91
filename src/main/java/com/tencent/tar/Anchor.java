package com.tencent.tar;

import java.util.UUID;

/**
 * Describes a fixed location and orientation in the real world.
 */
public class Anchor {

    private int index;
    private Transform pose;
    private UUID uuid;

    public Transform getPose() {
        return pose;
    }

    public int getIndex() {
        return index;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Package-private so only the session side can move an anchor.
     */
    void setPose(Transform pose) {
        this.pose = pose;
    }

    /**
     * Indicates the tracking state of the {@link Anchor}.
     */
    public enum TrackingState {
        TRACKING,

        NOT_CURRENTLY_TRACKING,

        STOPPED_TRACKING
    }
}
