package pritetro;

import android.util.Log;

/**
 * The SDK's logger: messages go to logcat through a BaseLogger.
 */
public class LogUtil2 {
    private static final BaseLogger LOGGER = new BaseLogger() {
        @Override
        void println(int priority, String tag, String message) {
            // wtf passes 10, above Log.ASSERT, which logcat would not take.
            Log.println(Math.min(Math.max(priority, Log.VERBOSE), Log.ASSERT), tag, message);
        }
    };

    private LogUtil2() {
    }

    public static void info(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        LOGGER.error(tag, msg);
    }

    /**
     * Returns an empty string for a null throwable, and also when an UnknownHostException is in
     * the cause chain.
     */
    public static String stackTraceToString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
