// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. Nothing is uploaded or downloaded: every request ends in
// its listener's failure callback.
package com.tencent.cos;

/** Client configuration. */
public class b {

    private String region;

    /** Sets the region. */
    public void a(String region) {
        this.region = region;
    }
}
