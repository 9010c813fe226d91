/*
 * Lists three tracking states, None, Imu and Vo, with no behavior.
 */
package com.tencent.tar.marker;

public enum VoTrackingState {
        None,
        Imu,
        Vo,
    }
