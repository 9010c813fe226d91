/*
 * Sets up logging once at start-up: the Logger library gets a pretty-printing adapter that writes
 * straight to logcat, and Timber gets a tree that sends error-level messages to UploadLogManager.
 */
package com.bralera.intl.yyn.manager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import timber.log.Timber;

public enum LogManager {
    INSTANCE;

    public void init() {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(true);
        // Three stack frames are printed per message, after skipping the first five set by
        // methodOffset below.
        builder.methodCount(3);
        builder.logStrategy(new LogStrategy() {
            @Override
            public void log(int priority, String tag, @NonNull String message) {
                Log.println(priority, tag, message);
            }
        });
        builder.tag("");
        builder.methodOffset(5);
        FormatStrategy config = builder.build();
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
        });

        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, @NonNull String message, Throwable t) {
                // ERROR and ASSERT are the only levels uploaded; debug and warning messages go
                // nowhere through this tree.
                if (priority >= Log.ERROR) {
                    UploadLogManager.INSTANCE.log(priority, tag, message, t);
                }
            }

            @Override
            protected boolean isLoggable(String tag, int priority) {
                // only errors and above are uploaded
                return priority >= Log.ERROR;
            }
        });
    }
}
