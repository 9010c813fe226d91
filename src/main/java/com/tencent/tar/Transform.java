/*
 * Holds a pose as translation, rotation quaternion and per-axis scale, converted to and from
 * 16-float matrices whose translation sits in elements 12 to 14. fromMatrix splits a matrix into
 * these parts and toMatrix rebuilds it, which lets anchor poses cross into native code as matrices
 * and come back. withRotation, rotationOnly and inverse derive new transforms. The private
 * constructor stores its arrays by reference, while the public constructors copy their inputs.
 */
package com.tencent.tar;

import com.tencent.tar.markerless.Quaternion;

import java.util.Locale;

public class Transform {
    /**
     * Zero translation, identity rotation and unit scale. withRotation and rotationOnly share
     * these arrays by reference, so writing into them would change those transforms too.
     */
    public static final Transform IDENTITY = new Transform(
            new float[]{0, 0, 0},
            Quaternion.IDENTITY,
            new float[]{1, 1, 1}
    );

    static {
        new Transform(new float[]{0,0,0},
                new float[]{(float) Math.sqrt(2) / 2, 0, 0, (float)Math.sqrt(2) / 2});

        new Transform(new float[]{0,0,0},
                new float[]{(float)-Math.sqrt(2) / 2, 0, 0, (float)Math.sqrt(2) / 2});
    }

    private final Quaternion rotation;
    private final float[] translation;
    private final float[] scale;

    /**
     * Keeps the given arrays and quaternion without copying.
     */
    private Transform(float[] t, Quaternion q, float[] s){
        translation = t;
        rotation = q;
        scale = s;
    }

    /**
     * Works on a copy so the caller's array is left unchanged. Each axis scale is the length of
     * elements i*4 to i*4+2; for example, a group (2, 0, 0) gives scale 2 and is normalised to (1,
     * 0, 0) before the quaternion is extracted.
     */
    public static Transform fromMatrix(float[] m) {
        float[] matrix = new float[m.length];
        System.arraycopy(m, 0, matrix, 0, m.length);
        // assume no reflection and skew
        // get scale
        float[] scale = new float[3];
        for(int i = 0; i < 3; ++i) {
            scale[i] = (float)Math.sqrt(matrix[i*4]*matrix[i*4]+matrix[i*4+1]*matrix[i*4+1] + matrix[i*4+2]*matrix[i*4+2]);
        }
        // Normalising removes the scale so that only the rotation remains for
        // Quaternion.fromRotationMatrix.
        for(int i = 0; i < 3; ++i) {
            matrix[i*4] /= scale[i];
            matrix[i*4+1] /= scale[i];
            matrix[i*4+2] /= scale[i];
        }
        //get rotation quaternion
        Quaternion q = Quaternion.fromRotationMatrix(matrix);

        // Elements 12 to 14 are not touched by the normalisation, so the translation is read
        // unchanged.
        float[] t = new float[]{
                matrix[12],
                matrix[13],
                matrix[14]
        };
        float[] qarray = new float[] {
                q.getX(),
                q.getY(),
                q.getZ(),
                q.getW()
        };
        // Goes through the copying public constructor, so the quaternion is rebuilt from its x, y,
        // z, w components.
        return new Transform(t, qarray, scale);
    }

    /**
     * The new quaternion is combined with IDENTITY's translation and scale arrays by reference.
     */
    public static Transform withRotation(float x, float y, float z, float w) {
        return new Transform(
                IDENTITY.translation,
                new Quaternion(x, y, z, w),
                IDENTITY.scale
        );
    }

    /**
     * Shares this transform's quaternion and IDENTITY's arrays rather than copying them.
     */
    public Transform rotationOnly(){
        return new Transform(IDENTITY.translation, rotation, IDENTITY.scale);
    }

    /**
     * Writes exactly three floats starting at offset, so t needs room for offset + 3.
     */
    public void getTranslation(float[] t, int offset){
        System.arraycopy(this.translation, 0, t, offset, 3);
    }

    public void writeRotation(float[] quaternionValues, int offset) {
        rotation.writeTo(quaternionValues, offset);
    }

    /**
     * Builds the inverse pose: the conjugate rotation is applied to the translation through
     * Quaternion.rotateVector and the result is negated. With an identity rotation, translation
     * (1, 2, 3) becomes (-1, -2, -3). The scale array is reused.
     */
    public Transform inverse(){
        float[] newTrans = new float[3];
        Quaternion newRotation = rotation.conjugate();
        Quaternion.rotateVector(newRotation, translation, 0, newTrans, 0);
        newTrans[0] = -newTrans[0];
        newTrans[1] = -newTrans[1];
        newTrans[2] = -newTrans[2];

        return new Transform(
                newTrans,
                newRotation,
                this.scale);
    }

    /**
     * Locale.ENGLISH keeps the decimal point fixed whatever the device locale; translation prints
     * with 3 decimals and the quaternion with 2.
     */
    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "t:[x:%.3f, y:%.3f, z:%.3f], q:[x:%.2f, y:%.2f, z:%.2f, w:%.2f]",
                translation[0], translation[1], translation[2],
                rotation.getX(), rotation.getY(), rotation.getZ(), rotation.getW());
    }

    /**
     * Needs matrix.length of at least offset + 16.
     */
    public void toMatrix(float[] matrix, int offset) {
        // The rotation is written with a stride of 4, and each 3-element group at 0, 4 and 8 is
        // then multiplied by its axis scale; for example, scale (2, 1, 1) doubles elements 0 to 2.
        rotation.toRotationMatrix(matrix, offset, 4);

        for(int i = 0; i < 3; ++i) { // apply scale
            matrix[offset + 4*i] *= scale[i];
            matrix[offset + 4*i + 1] *= scale[i];
            matrix[offset + 4*i + 2] *= scale[i];
        }
        matrix[offset + 0 + 12] = translation[0];
        matrix[offset + 1 + 12] = translation[1];
        matrix[offset + 2 + 12] = translation[2];

        // The fourth element of each group is zeroed and element 15 set to 1, which completes an
        // affine matrix whatever the rotation call left there.
        matrix[offset + 3] = matrix[offset + 7] = matrix[offset + 11] = 0.0f;
        matrix[offset + 15] = 1.0f;
    }

    /**
     * Copies the first 3, 4 and 3 elements, so extra elements are ignored and shorter arrays throw
     * ArrayIndexOutOfBoundsException; q is ordered x, y, z, w.
     */
    public Transform(float[] t, float[] q, float[] s){
        rotation = new Quaternion(q[0], q[1], q[2], q[3]);
        translation = new float[]{t[0], t[1], t[2]};
        scale = new float[]{s[0], s[1], s[2]};
    }


    /**
     * Same copying as the three-argument constructor, with unit scale.
     */
    public Transform(float[] t, float[] q){
        rotation = new Quaternion(q[0], q[1], q[2], q[3]);
        translation = new float[]{t[0], t[1], t[2]};
        scale = new float[]{1, 1, 1};
    }
}
