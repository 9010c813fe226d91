package com.tencent.tar.image.math;

/**
 * Three-component float vector; a new vector is (0, 0, 0).
 */
public class Vector3 {
    private float x;
    private float y;
    private float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 other) {
        this(other.x, other.y, other.z);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    /**
     * Scales to unit length; a zero vector is left as it is.
     */
    public void normalize() {
        // A zero length would divide to NaN, so such a vector is left unchanged.
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length > 0) {
            x /= length;
            y /= length;
            z /= length;
        }
    }

    public float dot(Vector3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    /**
     * Writes this × other into out, which may be this or other.
     */
    public void cross(Vector3 other, Vector3 out) {
        // The components go into locals first, so out may be this or other.
        float cx = y * other.z - z * other.y;
        float cy = z * other.x - x * other.z;
        float cz = x * other.y - y * other.x;
        out.x = cx;
        out.y = cy;
        out.z = cz;
    }

    @Override
    public String toString() {
        return String.format("[%f, %f, %f]", x, y, z);
    }
}
