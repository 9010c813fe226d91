/*
 * Callback with no arguments, invoked to request or report a refresh.
 */
package com.bralera.intl.yyn.listener2;

public interface RefreshListener {
    void onRefresh();
}
