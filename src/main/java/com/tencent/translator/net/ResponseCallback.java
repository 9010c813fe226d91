/*
 * Outcome of a request: the exception on failure, or the response body typed as Object.
 */
package com.tencent.translator.net;

/**
 * 请求结果回调
 */
public interface ResponseCallback
{

    void reqFail(Exception exception);

    void reqSuccess(Object response);
}
