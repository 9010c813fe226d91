package com.tencent.tar.image.math;

/**
 * Four-component position (x, y, z, w) backed by the array values(); a new pose is all zeros, so a
 * point to be moved by a matrix needs w set to 1.
 */
public class Pose {
    private final float[] values = new float[4];

    public Pose() {
    }

    /**
     * Returns the pose's own array, not a copy, so writes change the pose.
     */
    public float[] values() {
        return values;
    }

    public float getX() {
        return values[0];
    }

    public float getY() {
        return values[1];
    }

    public float getZ() {
        return values[2];
    }

    /**
     * Only w has a setter; x, y and z are written through values().
     */
    public void setW(float w) {
        values[3] = w;
    }

    public void set(Pose other) {
        System.arraycopy(other.values, 0, values, 0, 4);
    }

    public void copyFrom(Pose other) {
        set(other);
    }

    /**
     * Writes this - other into out.
     */
    public void subtract(Pose other, Pose out) {
        // out may be this or other, since each element is read before it is written.
        for (int i = 0; i < 4; i++) {
            out.values[i] = values[i] - other.values[i];
        }
    }

    public void add(Pose other) {
        for (int i = 0; i < 4; i++) {
            values[i] += other.values[i];
        }
    }

    public void scale(float factor) {
        for (int i = 0; i < 4; i++) {
            values[i] *= factor;
        }
    }

    @Override
    public String toString() {
        return String.format("[%f, %f, %f, %f]", values[0], values[1], values[2], values[3]);
    }
}
