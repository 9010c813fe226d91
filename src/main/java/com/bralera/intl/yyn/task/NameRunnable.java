/*
 * Runnable base that renames the running thread to name() and then calls execute(), so pooled
 * threads carry the name of their current task.
 */
package com.bralera.intl.yyn.task;

import android.text.TextUtils;

/**
 * runnable for set thread's name.
 *
 */
public abstract class NameRunnable implements Runnable {
    public abstract String name();

    public abstract void execute();

    public final void run() {
        // An empty or null name leaves the thread's name unchanged, so a reused pool thread keeps
        // whatever name it had before.
        if (!TextUtils.isEmpty(name())) {
            Thread.currentThread().setName(name());
        }

        execute();
    }
}
