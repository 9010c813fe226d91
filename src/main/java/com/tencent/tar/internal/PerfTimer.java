package com.tencent.tar.internal;

import android.os.SystemClock;

/**
 * Measures how long each tracked frame takes and keeps a running average in milliseconds.
 */
public class PerfTimer {
    private long startMillis;
    private long totalMillis;
    private int count;

    public synchronized void start() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        startMillis = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        // Expects start() for this frame first; stop() alone adds all the time since the last
        // start().
        totalMillis += SystemClock.elapsedRealtime() - startMillis;
        count++;
    }

    /**
     * Returns 0 before the first measured frame.
     */
    public synchronized float getAverageMillis() {
        // For example, three frames taking 50 ms in total average 16.67 ms.
        return count == 0 ? 0f : (float) totalMillis / count;
    }
}
