/*
 * Callback that passes the selected LiveTag to its implementer.
 */
package com.bralera.intl.yyn.listener2;

import com.bralera.intl.yyn.network.model.LiveTag;

public interface LiveTagListener {
    void onLiveTagSelected(LiveTag tag);
}
