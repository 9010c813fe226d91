/*
 * Level-specific logging helpers that all funnel into one abstract println, so a subclass only
 * decides where a priority, tag and message go. The Throwable overloads append a newline and the
 * stack trace text from LogUtil2 to the message before forwarding it.
 */
package pritetro;

import android.util.Log;

abstract class BaseLogger {
    abstract void println(int priority, String tag, String message);

    public void debug(String tag,String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public void info(String tag,String msg) {
        println(Log.INFO, tag, msg);
    }

    public void info(String tag,String msg, Throwable tr) {
        println(Log.INFO, tag, msg + '\n'
                + LogUtil2.stackTraceToString(tr));
    }

    public void warn(String tag,String msg) {
        println(Log.WARN, tag, msg);
    }

    public void warn(String tag,String msg, Throwable tr) {
        println(Log.WARN, tag, msg + '\n'
                + LogUtil2.stackTraceToString(tr));
    }

    public void error(String tag,String msg) {
        println(Log.ERROR, tag, msg);
    }

    public void error(String tag,String msg, Throwable tr) {
        println(Log.ERROR, tag, msg + '\n'
                + LogUtil2.stackTraceToString(tr));
    }

    public void verbose(String tag,String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public void wtf(String tag,String msg) {
        // Uses a raw priority of 10 rather than an android.util.Log constant.
        println(10, tag, msg);
    }
}
