/*
 * Holds per-request state for RequestRouter's WUP engine: method name, response prototype, Context
 * and listener.
 */
package com.tencent.translator.module.network;

import android.content.Context;

import com.tencent.translator.module.QbEventListener;

public final class WupImpl {
    String methodName = "";
    Object responseInstance = new Object();
    Context context;
    QbEventListener listener = null;
}
