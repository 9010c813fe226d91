package com.bralera.intl.yyn.listener2;

import okhttp3.y;

/**
 * Callback that receives a y.a builder instance.
 */
public interface RequestBuilderListener {
    void onBuilderReady(y.a builder);
}
