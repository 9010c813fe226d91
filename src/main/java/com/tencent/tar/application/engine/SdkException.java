package com.tencent.tar.application.engine;

/**
 * A failed cloud request; the message carries the server's answer where there was one.
 */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }

    /**
     * Keeps the failure that led to this one as its cause.
     */
    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
