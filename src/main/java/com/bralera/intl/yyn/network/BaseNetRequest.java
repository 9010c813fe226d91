/*
 * Typed response-callback base that adds nothing to ResponseCallback itself.
 */
package com.bralera.intl.yyn.network;

import com.bralera.android.yynnetwork.ResponseCallback;

public class BaseNetRequest<T extends NetResponse> extends ResponseCallback<T> {

}
