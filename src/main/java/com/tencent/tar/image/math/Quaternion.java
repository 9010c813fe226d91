package com.tencent.tar.image.math;

/**
 * Rotation quaternion stored as (x, y, z, w); a new quaternion is the identity (0, 0, 0, 1).
 */
public class Quaternion {
    private float x = 0, y = 0, z = 0, w = 1;

    public Quaternion() {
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

    public float getW() {
        return w;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setValues(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Same as setValues.
     */
    public void assign(float x, float y, float z, float w) {
        setValues(x, y, z, w);
    }

    public void set(Quaternion other) {
        setValues(other.x, other.y, other.z, other.w);
    }

    public void copyFrom(Quaternion other) {
        set(other);
    }

    /**
     * Sets a rotation of angleDegrees about axis; the axis is normalized on a copy.
     */
    public void setFromAxisAngle(Vector3 axis, float angleDegrees) {
        // Normalizing a copy leaves the caller's axis unchanged. For example, 90 degrees about (0,
        // 0, 2) gives (0, 0, 0.7071, 0.7071).
        Vector3 unit = new Vector3(axis);
        unit.normalize();
        double half = Math.toRadians(angleDegrees) / 2.0;
        float s = (float) Math.sin(half);
        setValues(unit.getX() * s, unit.getY() * s, unit.getZ() * s, (float) Math.cos(half));
    }

    /**
     * Writes the Hamilton product this * other into out, which may be this or other.
     */
    public void multiply(Quaternion other, Quaternion out) {
        // All four results are computed before any is written, so out may alias either input.
        float nx = w * other.x + x * other.w + y * other.z - z * other.y;
        float ny = w * other.y - x * other.z + y * other.w + z * other.x;
        float nz = w * other.z + x * other.y - y * other.x + z * other.w;
        float nw = w * other.w - x * other.x - y * other.y - z * other.z;
        out.setValues(nx, ny, nz, nw);
    }

    /**
     * Spherical interpolation from this (t = 0) to other (t = 1), written into out; the shorter
     * arc is taken.
     */
    public void slerp(Quaternion other, Quaternion out, float t) {
        float ox = other.x, oy = other.y, oz = other.z, ow = other.w;
        double cos = x * ox + y * oy + z * oz + w * ow;
        // q and -q are the same rotation; flipping other when the dot product is negative makes
        // the blend take the shorter arc.
        if (cos < 0) {
            cos = -cos;
            ox = -ox;
            oy = -oy;
            oz = -oz;
            ow = -ow;
        }
        double a;
        double b;
        // Above this cosine the angle is under about 1.8 degrees.
        if (cos > 0.9995) {
            // Nearly the same rotation: a straight blend avoids dividing by a tiny sine.
            a = 1 - t;
            b = t;
        } else {
            double theta = Math.acos(cos);
            double sin = Math.sin(theta);
            a = Math.sin((1 - t) * theta) / sin;
            b = Math.sin(t * theta) / sin;
        }
        float nx = (float) (a * x + b * ox);
        float ny = (float) (a * y + b * oy);
        float nz = (float) (a * z + b * oz);
        float nw = (float) (a * w + b * ow);
        // The blend, and the straight one especially, is shorter than unit length, so the result
        // is renormalized.
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz + nw * nw);
        if (length > 0) {
            out.setValues(nx / length, ny / length, nz / length, nw / length);
        } else {
            // The length is zero only when the blended components are all zero; the identity is
            // used instead.
            out.setValues(0, 0, 0, 1);
        }
    }

    /**
     * Rotation matrix of this quaternion, which is taken to be of unit length.
     */
    public Matrix4 toMatrix() {
        // Translation and the last row stay as in the identity.
        Matrix4 m = new Matrix4();
        float xx = x * x, yy = y * y, zz = z * z;
        float xy = x * y, xz = x * z, yz = y * z;
        float wx = w * x, wy = w * y, wz = w * z;
        // For example, (0, 0, 0.7071, 0.7071) gives m00 = 0, m01 = -1, m10 = 1 and m11 = 0, which
        // turns the x axis onto the y axis.
        m.setM00(1 - 2 * (yy + zz));
        m.setM01(2 * (xy - wz));
        m.setM02(2 * (xz + wy));
        m.setM10(2 * (xy + wz));
        m.setM11(1 - 2 * (xx + zz));
        m.setM12(2 * (yz - wx));
        m.setM20(2 * (xz - wy));
        m.setM21(2 * (yz + wx));
        m.setM22(1 - 2 * (xx + yy));
        return m;
    }

    @Override
    public String toString() {
        return String.format("[%f, %f, %f, %f]", x, y, z, w);
    }
}
