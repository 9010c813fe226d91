/*
 * Keeps a running azimuth, in degrees, by combining accelerometer and magnetic-field readings into
 * a rotation about the Z axis. Call order matters: init creates the SensorManager, both sensors
 * and the listener; registerListener attaches the listener to both sensors, and unRegisterListener
 * detaches it. registerListener throws a NullPointerException if init has not run. Readers poll
 * getCurrentRotationZ, which holds the last computed value.
 */
package com.bralera.intl.yyn.manager;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public enum AppSensorManager {
    INSTANCE;

    private boolean isStart = false;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer; //加速度传感器
    private Sensor mMagneticField; //地磁场传感器
    private SensorEventListener mSensorEventListener;

    private float[] rotationMatrix = new float[9]; //旋转矩阵，用来保存磁场和加速度的数据
    private float[] values = new float[3]; //模拟方向传感器的数据（原始数据为弧度）

    private float[] accelerometerValues = new float[3]; //加速度传感器数据
    private float[] magneticFieldValues = new float[3]; //地磁场传感器数据

    //绕Z轴旋转角度
    private float mCurrentRotationZ;

    /**
     * Drops references without unregistering, so call unRegisterListener first if the listener is
     * still attached.
     */
    public void clear(Application application) {
        mSensorManager = null;
        mAccelerometer = null;
        mMagneticField = null;
        mSensorEventListener = null;
    }

    /**
     * Degrees in the range -180 to 180, as derived from getOrientation; stays 0 until the first
     * sensor event.
     */
    public float getCurrentRotationZ() {
        return mCurrentRotationZ;
    }

    public void init(Application application) {
        //获得传感器管理器
        mSensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        //获得三轴加速度传感器
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //获得地磁场传感器
        mMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        //创建传感器监听
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                //更新加速度传感器
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Stores the event's array itself; each event replaces the reading for one
                    // sensor, while the other sensor keeps its last value.
                    accelerometerValues = event.values;
                }
                //更新地磁传感器
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticFieldValues = event.values;
                }
                //获取方向感器所需的数据
                SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticFieldValues);
                SensorManager.getOrientation(rotationMatrix, values);
                //转换为度
                mCurrentRotationZ = (float) Math.toDegrees(values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor arg0, int arg1) {
                //这里一般不做处理
            }
        };

    }

    public void registerListener() {
        // Guards against registering twice; unRegisterListener clears the flag so that
        // registration can happen again.
        if (isStart)
            return;
        isStart = true;
        //传感器SensorManager注册监听
        mSensorManager.registerListener(mSensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(mSensorEventListener, mMagneticField, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterListener() {
        isStart = false;
        // Called without a sensor argument, so the listener is detached from both sensors at once.
        mSensorManager.unregisterListener(mSensorEventListener);
    }
}
