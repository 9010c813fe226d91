/*
 * Finds the initializers through ServiceLoader and drops any class that some annotated initializer
 * names as its override. It keeps those of the requested start type and runs them in descending
 * priority. App Startup calls create for the synchronous pass, and AsyncInitManager calls runAll
 * on its own thread for the asynchronous one.
 */
package com.bralera.android.abase.startup;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * App Startup入口：在主线程依次执行同步初始化的Initializer。
 * Initializer通过ServiceLoader(META-INF/services)注册，用@StartupInit声明方式、优先级和被替换的类。
 */
public class SyncInitManager implements androidx.startup.Initializer<Boolean> {

    @Override
    public Boolean create(Context context) {
        return runAll(context, StartType.INIT_TYPE_SYNC);
    }

    @Override
    public List<Class<? extends androidx.startup.Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    /**
     * 执行指定方式的Initializer，优先级高的先执行；被其它Initializer的override指向的类不执行。
     * 全部返回true时结果为true。
     */
    static boolean runAll(Context context, StartType type) {
        List<Initializer> all = new ArrayList<>();
        Set<Class<?>> overridden = new HashSet<>();
        // Each call builds a new ServiceLoader, so each pass gets its own initializer instances.
        for (Initializer initializer : ServiceLoader.load(Initializer.class, Initializer.class.getClassLoader())) {
            all.add(initializer);
            StartupInit info = initializer.getClass().getAnnotation(StartupInit.class);
            if (info != null) {
                overridden.add(info.override());
            }
        }
        List<Initializer> selected = new ArrayList<>();
        for (Initializer initializer : all) {
            StartupInit info = initializer.getClass().getAnnotation(StartupInit.class);
            // An initializer without @StartupInit counts as synchronous with priority 0.
            StartType initType = info == null ? StartType.INIT_TYPE_SYNC : info.initType();
            // Overrides match by exact class, so a subclass of an overridden class still runs.
            if (initType == type && !overridden.contains(initializer.getClass())) {
                selected.add(initializer);
            }
        }
        // Comparing b to a sorts in descending order: priorities 0, 5, 2 run as 5, 2, 0. The sort
        // is stable, so equal priorities keep ServiceLoader order.
        Collections.sort(selected, (a, b) -> Integer.compare(priorityOf(b), priorityOf(a)));
        boolean result = true;
        for (Initializer initializer : selected) {
            try {
                // A false result or a RuntimeException marks the pass as failed, but the later
                // initializers still run.
                result &= initializer.init(context);
            } catch (RuntimeException e) {
                Log.e("Initializer", "init failed: " + initializer.getClass().getName(), e);
                result = false;
            }
        }
        return result;
    }

    private static int priorityOf(Initializer initializer) {
        StartupInit info = initializer.getClass().getAnnotation(StartupInit.class);
        return info == null ? 0 : info.priority();
    }
}
