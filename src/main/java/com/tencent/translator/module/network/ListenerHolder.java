package com.tencent.translator.module.network;

import android.content.Context;

import com.tencent.translator.module.QbEventListener;

public final class ListenerHolder {
    Context context;

    QbEventListener listener = null;

}
