package com.bralera.intl.yyn.manager;

import android.util.Log;

import androidx.annotation.NonNull;

public enum LogManager {
    INSTANCE;

    /**
     * Error-level and higher records are forwarded to the upload manager; lower priorities are
     * filtered out before logging.
     */
    public void init() {
        d.d.a.h.b builder = d.d.a.h.a();
        builder.a(true);
        builder.a(3);
        builder.a(new d.d.a.e_2() {
        });
        builder.a("");
        builder.b(5);
        d.d.a.h config = builder.a();
        d.d.a.f.a(new d.d.a.a(config) {
        });

        e.a.a.a(new e.a.a.b() {
            @Override
            protected void a(int priority, String tag, @NonNull String message, Throwable t) {
                if (priority >= Log.ERROR) {
                    UploadLogManager.INSTANCE.log(priority, tag, message, t);
                }
            }

            @Override
            protected boolean a(String tag, int priority) {
                // only errors and above are uploaded
                return priority >= Log.ERROR;
            }
        });
    }
}
