/*
 * Callback that hands an OkHttp Request.Builder to its implementer.
 */
package com.bralera.intl.yyn.listener2;

import okhttp3.Request;

public interface RequestBuilderListener {
    void onBuilderReady(Request.Builder builder);
}
