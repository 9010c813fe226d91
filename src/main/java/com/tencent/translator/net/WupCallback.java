package com.tencent.translator.net;

import com.qq.taf.a.g;

/**
 * wup协议请求回调
 */
public interface WupCallback
{

    /**
     * Called on transport failure or when no "rsp" value is decoded.
     */
    void onFailure();

    void onSuccess(g response);
}
