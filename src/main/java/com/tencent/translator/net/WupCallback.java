/*
 * Outcome of a WUP request: failure without detail, or the decoded JceStruct.
 */
package com.tencent.translator.net;

import com.qq.taf.jce.JceStruct;

/**
 * wup协议请求回调
 */
public interface WupCallback
{

    void onFailure();

    void onSuccess(JceStruct response);
}
