package com.tencent.translator.utils;

import android.util.Log;

/**
 * Error logging for the translator SDK; quiet unless turned on with setDebuggable. The one-argument
 * form logs under the SDK tag.
 */
public final class LogUtil {
    private static final String TAG = "TencentTranslator";
    /**
     * Off by default, so nothing is logged until setDebuggable(true) is called.
     */
    private static boolean debuggable = false;

    private LogUtil() {
    }

    public static void setDebuggable(boolean debuggable) {
        LogUtil.debuggable = debuggable;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debuggable) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
