/*
 * Receives share-button clicks, with a flag saying whether the content is live.
 */
package com.bralera.intl.yyn.listener;

public interface MediaShareClickListener {
    void onShareButtonClicked(boolean isLive);
}
