/*
 * Callbacks that report a shake, a steady hold, and a hold with repeated empty results.
 */
package com.tencent.translator.ar;

public interface DeviceStatusCallback {
    void onDeviceShaking();

    void onDeviceHoldOn();

    void deviceHoldOnTooLong();
}
