// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing is uploaded or downloaded: every request ends in
// its listener's failure callback.
package com.tencent.cos.c;

/** Result of an upload: f is the access URL, g the URL of a face image upload. */
public class f extends b {

    public String f;

    public String g;
}
