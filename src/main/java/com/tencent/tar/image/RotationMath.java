/*
 * Small helpers over Matrix4, Pose, Quaternion and Vector3 for rotations and poses. Each method
 * builds a new object and returns it. multiply, appendPose and poseToMatrix first copy one
 * argument into that object, eulerToMatrix builds it from angles in degrees, and quaternionBetween
 * derives it from two directions.
 */
package com.tencent.tar.image;

import com.tencent.tar.image.math.Matrix4;
import com.tencent.tar.image.math.Pose;
import com.tencent.tar.image.math.Quaternion;
import com.tencent.tar.image.math.Vector3;

public class RotationMath {
    /**
     * Copies other into a new matrix, passes that copy to des.multiply and returns the copy. other
     * itself is never handed to multiply.
     */
    public static Matrix4 multiply(Matrix4 des, Matrix4 other) {
        Matrix4 ret = new Matrix4();
        ret.set(other);
        des.multiply(ret);
        return ret;
    }
    public static Pose appendPose(Matrix4 des, Pose other) {
        Pose ret = new Pose();
        ret.set(other);
        des.transform(ret);
        return ret;
    }
    /**
     * Keeps des's entries but replaces its translation with the pose's x, y and z.
     */
    public static Matrix4 poseToMatrix(Matrix4 des, Pose other) {
        Matrix4 ret = new Matrix4();
        ret.set(des);
        ret.setTranslationX(other.getX());
        ret.setTranslationY(other.getY());
        ret.setTranslationZ(other.getZ());
        return ret;
    }
    /**
     * Angles arrive in degrees and are turned into radians, so 90 becomes about 1.5708. Each
     * matrix sets only the four entries of one rotation plane. rotateZZ is passed to both multiply
     * calls and is the returned object.
     */
    public static Matrix4 eulerToMatrix(float heading, float pitch, float roll) {
        float headingRad = (float) (heading / 180.0 * Math.PI);
        float rollRad = (float) (roll / 180.0 * Math.PI);
        float pitchRad = (float) (pitch / 180.0 * Math.PI);
        Matrix4 rotateXX = new Matrix4();

        rotateXX.setM00((float)Math.cos(headingRad));
        rotateXX.setM01((float)Math.sin(headingRad));
        rotateXX.setM10((float)-Math.sin(headingRad));
        rotateXX.setM11((float)Math.cos(headingRad));
        Matrix4 rotateZZ = new Matrix4();
        rotateZZ.setM11((float)Math.cos(rollRad));
        rotateZZ.setM12((float)Math.sin(rollRad));
        rotateZZ.setM21((float)-Math.sin(rollRad));
        rotateZZ.setM22((float)Math.cos(rollRad));
        Matrix4 rotateYY = new Matrix4();
        rotateYY.setM00((float)Math.cos(pitchRad));
        rotateYY.setM02((float)-Math.sin(pitchRad));
        rotateYY.setM20((float)Math.sin(pitchRad));
        rotateYY.setM22((float)Math.cos(pitchRad));
        rotateYY.multiply(rotateZZ);
        rotateXX.multiply(rotateZZ);
        return rotateZZ;
    }
    /**
     * Theta is the angle between the normalized vectors, and the axis comes from their cross
     * product. Perpendicular unit vectors give theta pi/2, so w = cos(pi/4), about 0.7071, and the
     * axis components are scaled by the same value.
     */
    public static Quaternion quaternionBetween(Vector3 v1, Vector3 v2) {
        v1 = new Vector3(v1);
        v2 = new Vector3(v2);
        double theta = 0 ;

        v1.normalize();
        v2.normalize();

        double dot = v1.dot(v2);

        Vector3 rotationAxis = new Vector3();

        // For opposite vectors the cross product vanishes. The axis is instead taken from v1
        // crossed with the Y axis when x is v1's largest component, or with the X axis otherwise,
        // so the crossed vectors are never near-parallel. The angle is pi.
        if (Math.abs(dot + 1.0) < 0.0005) {
            // In case they point in opposite directions
            theta = Math.PI;

            if(Math.abs(v1.getX()) > Math.abs(v1.getY()) && Math.abs(v1.getX()) > Math.abs(v1.getZ())) {
                v1.cross(new Vector3(0.0f, 1.0f, 0.0f), rotationAxis);
            } else {
                v1.cross(new Vector3(1.0f, 0.0f, 0.0f), rotationAxis);
            }
        } else if (Math.abs(1.0 - dot) < 0.0005) {
            // v1 and v2 are parallel.
            theta = 0.0;
            // Any unit axis works here, because theta 0 gives w 1 and x, y and z 0, the identity
            // rotation.
            rotationAxis = new Vector3(1.0f, 0.0f, 0.0f);
        } else {
            v1.cross(v2, rotationAxis);
            theta = Math.acos(dot);
        }
        rotationAxis.normalize();
        Quaternion quaternion = new Quaternion();
        quaternion.setW((float)Math.cos(theta / 2.0f));
        quaternion.setX((float)Math.sin(theta / 2.0f) * rotationAxis.getX());
        quaternion.setY((float)Math.sin(theta / 2.0f) * rotationAxis.getY());
        quaternion.setZ((float)Math.sin(theta / 2.0f) * rotationAxis.getZ());

        return quaternion;
    }
}
