// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing leaves the device: an upload keeps a copy of the file
// in the app's files ("cos/<bucket>/<key>") and answers that copy's URL; a download fails.
package com.tencent.cos;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.c.c_2;
import com.tencent.cos.c.e_2;
import com.tencent.cos.c.f;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The COS client. */
public class a {

    /** Error code reported for every request: the service is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    private final Context context;

    public a(Context context, String appId, b configuration, String persistenceId) {
        this.context = context;
    }

    /** Download: fails at once. */
    public void a(c_2 request) {
        fail(request, request == null ? null : request.j());
    }

    /**
     * Upload: without a ticket or a file it fails; otherwise the file is copied to
     * files/cos/BUCKET/KEY and the listener gets full progress and that copy's URL (f and g).
     */
    public void a(e_2 request) {
        if (request == null || request.h() == null) {
            return;
        }
        File from = new File(request.localPath() == null ? "" : request.localPath());
        if (request.sign() == null || request.sign().isEmpty() || !from.isFile()) {
            request.h().b(request, new com.tencent.cos.c.b(ERROR_UNAVAILABLE, "no ticket or no file"));
            return;
        }
        File to = new File(new File(context.getFilesDir(), "cos/" + request.bucket()), request.path());
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            request.h().b(request, new com.tencent.cos.c.b(ERROR_UNAVAILABLE, e.toString()));
            return;
        }
        request.h().a(request, from.length(), from.length());
        f result = new f();
        result.f = Uri.fromFile(to).toString();
        result.g = result.f;
        request.h().a(request, result);
    }

    private static void fail(com.tencent.cos.c.a request, com.tencent.cos.task.e.d_2 listener) {
        if (listener != null) {
            listener.b(request, new com.tencent.cos.c.b(ERROR_UNAVAILABLE, "COS upload service is not available"));
        }
    }
}
