package com.tencent.tar.utils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread for SDK jobs, so jobs run one at a time in the order they were
 * queued.
 */
public class ThreadExecutor {
    /**
     * Created on first use and never shut down here, so its thread stays for the life of the
     * process.
     */
    private static ExecutorService executor;

    private ThreadExecutor() {
    }

    /**
     * Synchronized so two first callers cannot create two executors, which would break the
     * one-at-a-time order.
     */
    public static synchronized void execute(Runnable job) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(job);
    }

    /**
     * A job carrying an action code and its named parameters.
     */
    public abstract static class ThreadExecutorJob implements Runnable {
        protected final int mAction;
        /**
         * Stored as given, not copied, so changes the caller makes after queueing are seen by the
         * job.
         */
        protected final Map<String, Object> mParams;

        protected ThreadExecutorJob(int action, Map<String, Object> params) {
            this.mAction = action;
            this.mParams = params;
        }
    }
}
