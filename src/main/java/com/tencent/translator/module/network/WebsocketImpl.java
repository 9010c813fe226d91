/*
 * Holds the listener and Context that RequestRouter's WebSocket engine reads and writes.
 */
package com.tencent.translator.module.network;

import android.content.Context;

import com.tencent.translator.module.QbEventListener;

public final class WebsocketImpl {
    QbEventListener listener = null;
    Context context;
}
