/*
 * Static logging calls forwarded to Timber, which writes them to whatever trees are planted; debug
 * goes out at debug level, log at info and the error forms at error level, while Tagged sends the
 * same calls under a fixed tag.
 */
package logging.core;

import timber.log.Timber;

/**
 * The app's logging facade: static calls handed on to Timber, whose trees LogManager plants.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message) {
        Timber.i(message);
    }

    public static void log(Throwable throwable) {
        Timber.i(throwable);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    /**
     * Gives the same output as error(Throwable).
     */
    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    /**
     * Builds a new Tagged on every call.
     */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /** Logs under one tag. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String message, Object... args) {
            // Timber.tag sets the tag only for the next log call, so it is set again before each
            // message.
            Timber.tag(tag).d(message, args);
        }

        public void error(String message, Object... args) {
            Timber.tag(tag).e(message, args);
        }
    }
}
