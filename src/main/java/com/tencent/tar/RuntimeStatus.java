/*
 * Maps a native result code onto a tracking status: -10001 gives SystemNull, -10003 TrackingReset,
 * any other nonzero code TrackingLost, and 0 Tracking.
 */
package com.tencent.tar;

public class RuntimeStatus {
    /**
     * The runtime status
     */
    public enum StatusCode {
        /**
         * normal tracking
         */
        Tracking,
        /**
         * tracking error
         */
        TrackingLost,
        /**
         * tracker reset
         */
        TrackingReset,
        SystemNull;
    }

    public RuntimeStatus(int result){
        StatusCode status = StatusCode.SystemNull;
        if (result != -10001) {
            if (result == -10003) {
                status = StatusCode.TrackingReset;
            } else if (result != 0) {
                status = StatusCode.TrackingLost;
            } else {
                status = StatusCode.Tracking;
            }
        }
    }
}
