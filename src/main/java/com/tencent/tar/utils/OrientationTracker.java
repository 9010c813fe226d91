/*
 * Turns each rotation vector reading into the shared attitude quaternion, taking the lock that
 * copyAttitudeTo also takes so readers see a whole update.
 */
package com.tencent.tar.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Tracks the device attitude from the rotation vector sensor.
 */
public class OrientationTracker extends BaseSensorListener {
    /**
     * Scratch buffer reused for every reading, filled outside the lock.
     */
    private final float[] wxyz = new float[4];

    public OrientationTracker(SensorManager sensorManager) {
        super(sensorManager);
    }

    @Override
    protected int[] sensorTypes() {
        return new int[]{Sensor.TYPE_ROTATION_VECTOR};
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        // getQuaternionFromVector gives (w, x, y, z).
        SensorManager.getQuaternionFromVector(wxyz, event.values);
        synchronized (this) {
            // Reorders the result: x, y, z first and w last.
            attitude.setValues(wxyz[1], wxyz[2], wxyz[3], wxyz[0]);
        }
    }
}
