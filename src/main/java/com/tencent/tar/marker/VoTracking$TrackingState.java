package com.tencent.tar.marker;

/**
 * Names the source used for tracking.
 */
public enum VoTracking$TrackingState {
        None,
        Imu,
        Vo,
    }
