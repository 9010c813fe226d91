// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing is uploaded or downloaded: every request ends in
// its listener's failure callback.
package com.tencent.cos.e;

import java.io.File;

/** File helpers. */
public final class b {

    private b() {
    }

    /** The file name of the path, "" for a null path. */
    public static String b(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /** Whether a file exists at the path. */
    public static boolean c(String path) {
        return path != null && new File(path).isFile();
    }
}
