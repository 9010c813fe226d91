/*
 * Turns the device attitude from an OrientationTracker into a Transform pose. start and stop
 * register and unregister the tracker's sensor listeners, which feed the attitude that getImuPose
 * reads.
 */
package com.tencent.tar.markerless;

import android.content.Context;
import android.hardware.SensorManager;

import com.tencent.tar.Transform;
import com.tencent.tar.image.math.Matrix4;
import com.tencent.tar.image.math.Quaternion;
import com.tencent.tar.image.math.Vector3;
import com.tencent.tar.utils.BaseSensorListener;
import com.tencent.tar.utils.OrientationTracker;

public class ImuPoseProvider {
    private BaseSensorListener sensorSource;

    public ImuPoseProvider(Context context) {
        sensorSource = new OrientationTracker((SensorManager)context.getSystemService(Context.SENSOR_SERVICE));
    }

    public Transform getImuPose() {
        Quaternion gyroQuat = new Quaternion();
        sensorSource.copyAttitudeTo(gyroQuat);
        Quaternion axisAdjustment = new Quaternion();
        // A fixed rotation of 90 about the z axis is built. The product of this adjustment and the
        // sensor attitude is written into finalQuat, then expanded to a 4x4 matrix for
        // Transform.fromMatrix.
        axisAdjustment.setFromAxisAngle(new Vector3(0.0f, 0.0f, 1.0f), 90.0f);
        Quaternion finalQuat = new Quaternion();
        axisAdjustment.multiply(gyroQuat, finalQuat);
        Matrix4 tmpMat4 = new Matrix4();
        tmpMat4.set(finalQuat.toMatrix());

        Transform mT = Transform.fromMatrix(tmpMat4.data);
        return mT;
    }

    public void start() {
        sensorSource.registerListeners();
    }

    public void stop() {
        sensorSource.unregisterListeners();
    }
}
