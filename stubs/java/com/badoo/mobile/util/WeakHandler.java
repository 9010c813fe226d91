// Small working replacement for WeakHandler (not the vendor's code): a main-looper Handler wrapper
// whose posted messages and runnables reach the callback/runnables only through weak references.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The inner Handler (and so the message queue) holds the callback and the posted runnables only
 * weakly; this object holds them strongly. So a pending message never keeps an Activity alive
 * after its owner, which holds this WeakHandler, is gone.
 */
public class WeakHandler {
    private final Handler.Callback callback;
    private final ExecHandler handler;
    /** Strong references to the posted runnables, keyed by the runnable, while they are pending. */
    private final Map<Runnable, WeakRunnable> runnables = new IdentityHashMap<>();

    /**
     * Uses the main looper, unlike the library's no-argument constructor, which takes the calling
     * thread's looper.
     */
    public WeakHandler() {
        this(Looper.getMainLooper(), null);
    }

    /**
     * Main looper here; the library takes the calling thread's looper.
     */
    public WeakHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(looper, callback == null ? null : new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable w;
        synchronized (runnables) {
            w = runnables.remove(r);
        }
        if (w != null) {
            handler.removeCallbacks(w);
        }
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    /** A null token removes every pending message and runnable. */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
        if (token == null) {
            synchronized (runnables) {
                runnables.clear();
            }
        }
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        synchronized (runnables) {
            WeakRunnable w = runnables.get(r);
            if (w == null) {
                w = new WeakRunnable(r, this);
                runnables.put(r, w);
            }
            w.pending++;
            return w;
        }
    }

    private void ran(WeakRunnable w, Runnable r) {
        synchronized (runnables) {
            if (--w.pending <= 0 && runnables.get(r) == w) {
                runnables.remove(r);
            }
        }
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnable;
        private final WeakReference<WeakHandler> owner;
        int pending;

        WeakRunnable(Runnable runnable, WeakHandler owner) {
            this.runnable = new WeakReference<>(runnable);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Runnable r = runnable.get();
            WeakHandler o = owner.get();
            if (o != null && r != null) {
                o.ran(this, r);
            }
            if (r != null) {
                r.run();
            }
        }
    }

    private static final class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callback == null) {
                return;
            }
            Handler.Callback c = callback.get();
            if (c != null) {
                c.handleMessage(msg);
            }
        }
    }
}
