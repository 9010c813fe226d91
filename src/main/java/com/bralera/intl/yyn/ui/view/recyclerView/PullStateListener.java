/*
 * Callback the pull header calls when its collapse animation ends, so the list can clear its pull
 * tracking.
 */
package com.bralera.intl.yyn.ui.view.recyclerView;

public interface PullStateListener {
    void reset();
}
