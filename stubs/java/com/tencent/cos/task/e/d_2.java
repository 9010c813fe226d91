// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing is uploaded or downloaded: every request ends in
// its listener's failure callback.
package com.tencent.cos.task.e;

import com.tencent.cos.c.a;
import com.tencent.cos.c.b;

/** Listener of a request: progress, failure and success. */
public interface d_2 {

    void a(a request, long complete, long target);

    void b(a request, b exception);

    void a(a request, b result);
}
