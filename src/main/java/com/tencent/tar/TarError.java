/*
 * Error value built from an integer code, reported through SessionCallback.onError by ErrorReport.
 */
package com.tencent.tar;

public class TarError {
    public TarError(int errorCode) {

    }
}
