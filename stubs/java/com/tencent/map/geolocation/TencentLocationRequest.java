// Stand-in for the Tencent location SDK (not the vendor's code): request options (update interval, level) passed to TencentLocationManager.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval;
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between callbacks; 0 or less asks for a single callback. */
    public TencentLocationRequest setInterval(long intervalMillis) {
        this.interval = intervalMillis;
        return this;
    }

    /** Kept but unused: this stand-in has no address data to vary by level. */
    public TencentLocationRequest setRequestLevel(int level) {
        this.requestLevel = level;
        return this;
    }

    long interval() {
        return interval;
    }
}
