/*
 * Callback that passes one selected integer, named mode, to its implementer.
 */
package com.bralera.intl.yyn.listener2;

public interface IntSelectListener {
    void onIntSelected(int mode);
}
