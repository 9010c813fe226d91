// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing is uploaded or downloaded: every request ends in
// its listener's failure callback.
package com.tencent.cos.c;

import com.tencent.cos.task.e.d_2;

/** A download request. */
public class c_2 extends a {

    private String url;

    private d_2 listener;

    /** The URL to download. */
    public String g() {
        return url;
    }

    /** The listener, may be null. */
    public d_2 j() {
        return listener;
    }
}
