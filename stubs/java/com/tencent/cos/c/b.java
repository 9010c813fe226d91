// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing is uploaded or downloaded: every request ends in
// its listener's failure callback.
package com.tencent.cos.c;

/** A result, or a failure with its code (a) and message (b). */
public class b {

    public int a;

    public String b;

    public b() {
    }

    public b(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
