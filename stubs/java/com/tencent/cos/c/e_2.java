// Stand-in for the old Tencent COS (object storage) SDK under its obfuscated names; written from the
// app's calls, not the vendor's code. See com.tencent.cos.a for what an upload does.
package com.tencent.cos.c;

import com.tencent.cos.task.e.d_2;

/** An upload (put object) request. */
public class e_2 extends a {

    private String bucket;
    private String path;
    private String sign;
    private String insertOnly;
    private String sha;
    private String localPath;
    private boolean slice;
    private d_2 listener;

    public void b(String bucket) {
        this.bucket = bucket;
    }

    /** The object key. */
    public void c(String path) {
        this.path = path;
    }

    /** The upload ticket. */
    public void d(String sign) {
        this.sign = sign;
    }

    public void e(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    /** SHA-1 of the file, for sliced uploads. */
    public void f(String sha) {
        this.sha = sha;
    }

    public void g(String localPath) {
        this.localPath = localPath;
    }

    /** Whether the file is uploaded in slices. */
    public void a(boolean slice) {
        this.slice = slice;
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    public d_2 h() {
        return listener;
    }

    public String bucket() {
        return bucket;
    }

    public String path() {
        return path;
    }

    public String sign() {
        return sign;
    }

    public String localPath() {
        return localPath;
    }
}
