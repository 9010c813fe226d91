package com.tencent.tar.image.math;

/**
 * 4x4 float matrix stored column-major in data, so the translation sits at indices 12 to 14 and
 * element (row r, column c) at data[c * 4 + r]. A new matrix is the identity.
 */
public class Matrix4 {
    public final float[] data = new float[16];

    public Matrix4() {
        android.opengl.Matrix.setIdentityM(data, 0);
    }

    public void set(Matrix4 other) {
        System.arraycopy(other.data, 0, data, 0, 16);
    }

    /**
     * Same as set.
     */
    public void copyFrom(Matrix4 other) {
        set(other);
    }

    /**
     * Reads the first 16 entries of values, in column-major order.
     */
    public void setValues(float[] values) {
        System.arraycopy(values, 0, data, 0, 16);
    }

    /**
     * Computes this × other and writes the product into other; this matrix is left unchanged.
     */
    public void multiply(Matrix4 other) {
        // The product goes into a temporary so that this and other may be the same matrix.
        float[] result = new float[16];
        android.opengl.Matrix.multiplyMM(result, 0, data, 0, other.data, 0);
        System.arraycopy(result, 0, other.data, 0, 16);
    }

    /**
     * Computes this × pose, with pose read as the column (x, y, z, w), and writes it into pose.
     */
    public void transform(Pose pose) {
        // The temporary lets the result replace the pose's own values.
        float[] result = new float[4];
        android.opengl.Matrix.multiplyMV(result, 0, data, 0, pose.values(), 0);
        System.arraycopy(result, 0, pose.values(), 0, 4);
    }

    public void transpose() {
        // The temporary keeps the source intact while it is read.
        float[] result = new float[16];
        android.opengl.Matrix.transposeM(result, 0, data, 0);
        System.arraycopy(result, 0, data, 0, 16);
    }

    /**
     * These setters write the translation column.
     */
    public void setTranslationX(float x) {
        data[12] = x;
    }

    public void setTranslationY(float y) {
        data[13] = y;
    }

    public void setTranslationZ(float z) {
        data[14] = z;
    }

    public void setM00(float v) {
        data[0] = v;
    }

    /**
     * Row 0, column 1 sits at data[4] in column-major order.
     */
    public void setM01(float v) {
        data[4] = v;
    }

    public void setM02(float v) {
        data[8] = v;
    }

    public void setM10(float v) {
        data[1] = v;
    }

    public void setM11(float v) {
        data[5] = v;
    }

    public void setM12(float v) {
        data[9] = v;
    }

    public void setM20(float v) {
        data[2] = v;
    }

    public void setM21(float v) {
        data[6] = v;
    }

    public void setM22(float v) {
        data[10] = v;
    }
}
