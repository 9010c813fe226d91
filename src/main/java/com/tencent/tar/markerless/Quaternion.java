/*
 * A mutable quaternion with x, y, z and w parts. It converts to and from rotation matrices and
 * rotates 3-vectors stored in float arrays at given offsets. New instances start as the identity
 * (0, 0, 0, 1). toRotationMatrix takes the row stride as dim, while fromRotationMatrix always
 * reads with stride 4.
 */
package com.tencent.tar.markerless;

public class Quaternion {
    /**
     * Shared identity instance. The class is mutable, so calling set on it changes it for every
     * user.
     */
    public static final Quaternion IDENTITY = new Quaternion();
    private float x = 0, y = 0, z = 0, w = 1;

    public Quaternion() {
        set(0, 0, 0, 1);
    }
    public Quaternion(float x, float y, float z, float w) {
        set(x, y, z, w);
    }

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
    public float getW() {
        return w;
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

    public String toString() {
        return String.format("[%f, %f, %f, %f]", x, y, z, w);
    }
    /**
     * Writes four floats in x, y, z, w order starting at offset.
     */
    public void writeTo(float [] arr, int offset) {
        arr[offset + 0] = x;
        arr[offset + 1] = y;
        arr[offset + 2] = z;
        arr[offset + 3] = w;
    }

    /**
     * Negates the vector part; for a unit quaternion this gives the inverse rotation.
     */
    public Quaternion conjugate() {
        return new Quaternion(-x, -y, -z, w);
    }

    /**
     * Fills only the upper-left 3x3 block, row-major with row stride dim, and leaves other cells
     * of a 4x4 untouched. The formula assumes unit length, since no normalisation is done.
     * Example: the identity gives 1 on the diagonal and 0 elsewhere.
     */
    public void toRotationMatrix(float [] matrix, int offset, int dim) {
        float xx = x * x;
        float yy = y * y;
        float zz = z * z;
        float xy = x * y;
        float wz = w * z;
        float wy = w * y;
        float xz = x * z;
        float yz = y * z;
        float wx = w * x;

        matrix[offset + dim * 0 + 0] = 1 - 2 * (yy + zz);
        matrix[offset + dim * 0 + 1] = 2 * (xy - wz);
        matrix[offset + dim * 0 + 2] = 2 * (wy + xz);
        matrix[offset + dim * 1 + 0] = 2 * (xy + wz);
        matrix[offset + dim * 1 + 1] = 1 - 2 * (xx + zz);
        matrix[offset + dim * 1 + 2] = 2 * (yz - wx);
        matrix[offset + dim * 2 + 0] = 2 * (xz - wy);
        matrix[offset + dim * 2 + 1] = 2 * (wx + yz);
        matrix[offset + dim * 2 + 2] = 1 - 2 * (xx + yy);
    }

    /**
     * Computes q*(v,0) and then multiplies by the conjugate, keeping only the vector part. tx, ty
     * and tz are the first product's vector part, and ux is its scalar part. src and dst may be
     * the same array, since all inputs are read before any write.
     */
    public static void rotateVector(Quaternion quat, float [] src, int srcOffset, float [] dst, int dstOffset) {
        float vx = src[srcOffset + 0];
        float vy = src[srcOffset + 1];
        float vz = src[srcOffset + 2];

        // result = (quat * (v, 0)) * conjugate(quat)

        float qx = quat.getX();
        float qy = quat.getY();
        float qz = quat.getZ();
        float qw = quat.getW();

        float tx = qw*vx + qy*vz - qz*vy;
        float ty = qw*vy + qz*vx - qx*vz;
        float tz = qw*vz + qx*vy - qy*vx;

        float ux = vx*(-qx) - vy*(qy) - vz*(qz);
        float uy = tx*qw + ux*(-qx) + ty*(-qz) - tz*(-qy);
        float uz = ty*qw + ux*(-qy) + tz*(-qx) - tx*(-qz);
        float ut = tz*qw + ux*(-qz) + tx*(-qy) - ty*(-qx);

        dst[dstOffset + 0] = uy;
        dst[dstOffset + 1] = uz;
        dst[dstOffset + 2] = ut;
    }

    // reads the rotation part of a 4x4 matrix stored with a row stride of 4
    public static Quaternion fromRotationMatrix(float [] m) {
        // Uses the trace branch when the trace is positive; otherwise it picks the largest
        // diagonal entry so that s stays away from zero. Example: the identity gives a trace of 3,
        // s = 4 and qw = 1, with the other parts 0.
        float trace = m[0*4+0] + m[1*4+1] + m[2*4+2];
        float s;
        float qx, qy, qz, qw;
        if (trace > 0) {
            s = (float)Math.sqrt(trace + 1.0) * 2;
            qw = 0.25f * s;
            qx = (m[2*4+1] - m[1*4+2]) / s;
            qy = (m[0*4+2] - m[2*4+0]) / s;
            qz = (m[1*4+0] - m[0*4+1]) / s;
        }
        else {
            // In each of these branches, s is four times the component chosen by the largest
            // diagonal entry.
            if (m[0*4+0] > m[1*4+1] && m[0*4+0] > m[2*4+2]) {
                s = (float)Math.sqrt(m[0*4+0] + 1.0 - m[1*4+1] - m[2*4+2]) * 2;
                qw = (m[2*4+1] - m[1*4+2]) / s;
                qy = (m[0*4+1] + m[1*4+0]) / s;
                qz = (m[0*4+2] + m[2*4+0]) / s;
                qx = 0.25f * s;
            }
            else if (m[1*4+1] > m[2*4+2]) {
                s = (float)Math.sqrt(m[1*4+1] + 1.0 - m[0*4+0] - m[2*4+2]) * 2;
                qw = (m[0*4+2] - m[2*4+0]) / s;
                qx = (m[0*4+1] + m[1*4+0]) / s;
                qz = (m[1*4+2] + m[2*4+1]) / s;
                qy = 0.25f * s;
            }
            else {
                s = (float)Math.sqrt(m[2*4+2] + 1.0 - m[0*4+0] - m[1*4+1]) * 2;
                qw = (m[1*4+0] - m[0*4+1]) / s;
                qx = (m[0*4+2] + m[2*4+0]) / s;
                qy = (m[1*4+2] + m[2*4+1]) / s;
                qz = 0.25f * s;
            }
        }
        return new Quaternion(qx, qy, qz, qw);
    }
}
