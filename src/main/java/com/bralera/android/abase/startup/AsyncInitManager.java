/*
 * Runs the asynchronous initializers on a new background thread once App Startup has finished
 * SyncInitManager, which the dependency list requires; create returns true at once without waiting
 * for them.
 */
package com.bralera.android.abase.startup;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * App Startup入口：在后台线程执行异步初始化的Initializer，在SyncInitManager之后。
 */
public class AsyncInitManager implements androidx.startup.Initializer<Boolean> {

    @Override
    public Boolean create(Context context) {
        // Falls back to the given context only when it has no application context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> SyncInitManager.runAll(appContext, StartType.INIT_TYPE_ASYNC), "AsyncInitManager").start();
        return true;
    }

    @Override
    public List<Class<? extends androidx.startup.Initializer<?>>> dependencies() {
        return Collections.singletonList(SyncInitManager.class);
    }
}
