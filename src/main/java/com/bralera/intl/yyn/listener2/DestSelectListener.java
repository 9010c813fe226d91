/*
 * Callback receiving a selected Dest together with its list position.
 */
package com.bralera.intl.yyn.listener2;

import com.bralera.intl.yyn.model.Dest;

public interface DestSelectListener {
    void onDestSelected(int position, Dest dest);
}
