package com.tencent.tar;

/**
 * Runnable that reports a tracker error code to the session's callback; the callback must be
 * non-null when it runs.
 */
class Session$TarListener$2 implements Runnable {
    final Session.TarListener listener;
    final int err;

    Session$TarListener$2(Session.TarListener listener, int i) {
        this.listener = listener;

        this.err = i;
    }

    @Override
    public void run() {
        this.listener.getSession().callback.onError(new TarError(this.err));
    }
}
