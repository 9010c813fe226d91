/*
 * Callback that reports a new integer index to its implementer.
 */
package com.bralera.intl.yyn.listener2;

public interface IndexListener {
    void onIndexChanged(int index);
}
