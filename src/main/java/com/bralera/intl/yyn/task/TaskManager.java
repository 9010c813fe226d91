/*
 * Enum singleton owning one thread pool built when the enum initialises. Named runnables are
 * executed on it directly, while callables are wrapped in a FutureTask that is returned so the
 * caller can wait on or cancel the result. Pool threads log uncaught exceptions through a shared
 * handler.
 */
package com.bralera.intl.yyn.task;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 线程池管理
 */
public enum TaskManager {
    INSTANCE;

    private ThreadPoolExecutor threadPoolExecutor;

    TaskManager() {
        if (threadPoolExecutor == null) {
            int core = 2;
            int cores = Runtime.getRuntime().availableProcessors();
            // Maximum pool size is the larger of 2 and the core count, e.g. 8 cores give 2 core
            // and 8 maximum threads; threads beyond 2 appear only once the 100-slot queue is full
            // and end after 30 idle seconds.
            int max = cores < core ? core : cores;
            threadPoolExecutor = new ThreadPoolExecutor(core, max, 30, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(100),
                    new ThreadFactory() {
                        public Thread newThread(@NonNull Runnable runnable) {
                            Thread thread = new Thread(runnable);
                            thread.setPriority(Thread.NORM_PRIORITY);
                            thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                            return thread;
                        }
                    }, new ThreadPoolExecutor.DiscardOldestPolicy() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    super.rejectedExecution(r, e);
                    // After shutdown the parent policy runs nothing, so the rejected task is run
                    // on its own new thread instead of being lost.
                    if (e.isShutdown()) {
                        Timber.e("discard happen...");
                        Thread thread = new Thread(r, "TaskManager#REJECT-thread");
                        thread.start();
                    }
                }
            });
        }
    }

    public <V> FutureTask<V> enqueueCallable(ResultCallable<V> callable) {
        FutureTask<V> future = new FutureTask<V>(callable);
        // The callable runs inside the returned FutureTask, so its exceptions surface from
        // future.get rather than reaching the uncaught handler.
        threadPoolExecutor.submit(future);
        return future;
    }

    public void enqueueRunnable(NameRunnable runnable) {
        threadPoolExecutor.execute(runnable);
    }

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread t, Throwable e) {
            Timber.e("Thread = %s has uncaughtException.", t.getName());
            Timber.e(e);
        }
    };
}
