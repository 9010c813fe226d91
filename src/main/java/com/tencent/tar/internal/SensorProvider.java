/*
 * Registers itself with the system sensor manager for each of four motion sensor types the device
 * has, and turns every reading into a SensorSample passed to the listener. start() and stop() pair
 * up: one unregister call removes every registration start() made, and a null context makes both
 * do nothing.
 */
package com.tencent.tar.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Delivers accelerometer, gyroscope, gravity and magnetic field samples between start() and
 * stop(); sensors the device lacks are skipped.
 */
public class SensorProvider implements SensorEventListener {
    /**
     * The order only sets the registration order; each type uses the device's default sensor for
     * it.
     */
    private static final int[] SENSOR_TYPES = {
            Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_MAGNETIC_FIELD
    };

    private final SensorManager sensorManager;
    private final SampleListener listener;

    public SensorProvider(Context context, SampleListener listener) {
        this.sensorManager = context == null ? null
                : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        for (int type : SENSOR_TYPES) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // With a null listener, readings are dropped, though the sensors stay registered.
        if (listener != null) {
            // The values array is cloned because the framework may reuse SensorEvent objects after
            // the callback returns.
            listener.onSample(new SensorSample(event.sensor.getType(), event.values.clone(), event.timestamp));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface SampleListener {
        void onSample(SensorSample sample);
    }

    /**
     * One reading: the Sensor.TYPE_* constant, its values and the event time in nanoseconds.
     */
    public static class SensorSample {
        public final int type;
        public final float[] values;
        public final long timestamp;

        public SensorSample(int type, float[] values, long timestamp) {
            this.type = type;
            // The array is stored as given; onSensorChanged hands over a fresh clone.
            this.values = values;
            this.timestamp = timestamp;
        }
    }
}
