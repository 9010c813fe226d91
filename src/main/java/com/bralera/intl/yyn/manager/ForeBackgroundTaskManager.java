/*
 * Holds two lists of NameRunnable tasks, one for the foreground and one for the background, and
 * runs one list on demand. register adds a task to the chosen list and unRegister removes it.
 * execute runs the chosen list in registration order on the calling thread.
 */
package com.bralera.intl.yyn.manager;

import android.app.Application;

import com.bralera.intl.yyn.task.NameRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ForeBackgroundTaskManager {
    INSTANCE;

    private List<NameRunnable> mForegroundTasks = Collections.synchronizedList(new ArrayList<>());
    private List<NameRunnable> mBackgroundTask = Collections.synchronizedList(new ArrayList<>());

    public void clear(Application application) {
        mForegroundTasks.clear();
        mBackgroundTask.clear();
    }

    public void init(Application application) {

    }

    public void execute(boolean isBackground) {
        List<NameRunnable> executeTasks = isBackground ? mBackgroundTask : mForegroundTasks;
        for (NameRunnable runnable : executeTasks) {
            timber.log.Timber.d("isBackground = %b, NameRunnable Name =%s", isBackground, runnable.name());
            runnable.execute();
        }
    }


    public void register(NameRunnable runnable, boolean isBackground) {
        List<NameRunnable> tasks = isBackground ? mBackgroundTask : mForegroundTasks;
        // contains compares with equals, so an equal task is added only once per list, though the
        // same task can sit in both lists.
        if (!tasks.contains(runnable)) {
            tasks.add(runnable);
        }
    }

    public void unRegister(NameRunnable runnable, boolean isBackground) {
        List<NameRunnable> tasks = isBackground ? mBackgroundTask : mForegroundTasks;
        tasks.remove(runnable);
    }

}
