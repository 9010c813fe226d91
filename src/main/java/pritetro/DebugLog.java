package pritetro;

import android.util.Log;

/**
 * Debug-level log lines of the SDK.
 */
public class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        // Always logs at debug level; no switch turns it off.
        Log.d(tag, msg);
    }
}
