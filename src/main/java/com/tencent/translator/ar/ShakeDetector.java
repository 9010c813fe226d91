/*
 * Turns accelerometer samples into shake and hold-still events for registered observers. start
 * registers this listener with the sensor service and stop removes it. Each sample that arrives at
 * least 100 ms after the last accepted one is compared with the previous reading, and the change
 * per elapsed time decides which observer callback fires.
 */
package com.tencent.translator.ar;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {

    /**
     * Minimum milliseconds between processed samples; faster events are dropped without updating
     * the stored reading.
     */
    private static final int UPDATE_INTERVAL = 100;
    private Context mContext;
    private SensorManager mSensorManager;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private long mLastUpdateTime;
    private ArrayList<SensorEventObserver> mListeners;
    private int shakeThreshold = 200;
    /**
     * Slow samples seen since the last event; a shake or a hold-on report resets it.
     */
    private int continuanceCount = 0;

    public ShakeDetector(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mListeners = new ArrayList<>();
    }

    public void addObserver(SensorEventObserver observer) {
        // Duplicates by equals are ignored, so each observer is told once per event.
        if (mListeners.contains(observer)) {
            return;
        }
        mListeners.add(observer);
    }

    private void holdOnNotifyListeners() {
        for (SensorEventObserver observer : mListeners) {
            if (observer != null) {
                observer.onDeviceHoldOn();
            }
        }
    }

    private void shakeNotifyListeners() {
        for (SensorEventObserver observer : mListeners) {
            if (observer != null) {
                observer.onDeviceShake();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // The first sample is compared against time 0 and zero readings, so it passes the throttle
        // and its delta is the whole reading.
        long timeInterval = currentTime - mLastUpdateTime;
        if (timeInterval < UPDATE_INTERVAL) {
            return;
        }
        mLastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;

        mLastX = x;
        mLastY = y;
        mLastZ = z;

        // Speed is the delta magnitude per millisecond times 10000. Example: a change of 2.5 over
        // 100 ms gives 2.5/100*10000 = 250, which is above 200 and counts as a shake.
        float speed = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed > shakeThreshold) {
            shakeNotifyListeners();
            continuanceCount = 0;
        } else if (speed < 50) {
            if (continuanceCount > 10) {
                holdOnNotifyListeners();
                continuanceCount = 0;
            } else {
                continuanceCount++;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void removeObserver(SensorEventObserver observer) {
        mListeners.remove(observer);
    }

    /**
     * Does nothing if the sensor service was unavailable; SENSOR_DELAY_GAME delivers samples
     * faster than the 100 ms throttle keeps.
     */
    public void start() {
        if (mSensorManager == null) {
            return;
        }
        // 获得一个默认的加速传感器对象
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 注册 第一个参数是 当前类对象 第二个参数sensor对象 第三个参数是获取数据频率
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Unregisters this listener from every sensor it was registered for.
     */
    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

}
