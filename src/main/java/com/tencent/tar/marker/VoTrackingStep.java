/*
 * Package-private steps, each action paired with its Complete counterpart, plus None.
 */
package com.tencent.tar.marker;

enum VoTrackingStep {
        None,
        Init,
        InitComplete,
        SetTarget,
        SetTargetComplete,
        Track,
        TrackComplete,
        Reset,
        ResetComplete,
    }
