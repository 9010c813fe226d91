package com.tencent.tar.utils;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.tar.image.math.Quaternion;

/**
 * Sensor listener that keeps the device attitude as a quaternion; subclasses choose the sensors
 * and update attitude under the object's lock.
 */
public abstract class BaseSensorListener implements SensorEventListener {
    protected final SensorManager sensorManager;
    /**
     * Guarded by this object's monitor; subclasses write it only while holding that monitor.
     */
    protected final Quaternion attitude = new Quaternion();

    protected BaseSensorListener(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /**
     * Sensor types listened to between registerListeners() and unregisterListeners().
     */
    protected abstract int[] sensorTypes();

    public void copyAttitudeTo(Quaternion out) {
        synchronized (this) {
            // Takes the same lock the sensor callbacks write under, so out never gets an attitude
            // that is half written.
            out.set(attitude);
        }
    }

    /**
     * Sensors the device lacks are skipped, so the attitude then stays the identity.
     */
    public void registerListeners() {
        if (sensorManager == null) {
            return;
        }
        // sensorTypes() is called again on each registration.
        for (int type : sensorTypes()) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void unregisterListeners() {
        if (sensorManager != null) {
            // Removes this listener from all its sensors, whichever types were found.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
