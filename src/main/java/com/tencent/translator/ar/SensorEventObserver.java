/*
 * Callbacks that report the device held still or shaken.
 */
package com.tencent.translator.ar;

public interface SensorEventObserver {

    void onDeviceHoldOn();
    void onDeviceShake();
}
