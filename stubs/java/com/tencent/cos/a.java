// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing is uploaded or downloaded: every request ends in
// its listener's failure callback.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.c.c_2;
import com.tencent.cos.c.e_2;

/** The COS client. */
public class a {

    /** Error code reported for every request: the service is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    public a(Context context, String appId, b configuration, String persistenceId) {
    }

    /** Download: fails at once. */
    public void a(c_2 request) {
        fail(request, request == null ? null : request.j());
    }

    /** Upload: fails at once. */
    public void a(e_2 request) {
        fail(request, request == null ? null : request.h());
    }

    private static void fail(com.tencent.cos.c.a request, com.tencent.cos.task.e.d_2 listener) {
        if (listener != null) {
            listener.b(request, new com.tencent.cos.c.b(ERROR_UNAVAILABLE, "COS upload service is not available"));
        }
    }
}
