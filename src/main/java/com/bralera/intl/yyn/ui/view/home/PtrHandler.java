package com.bralera.intl.yyn.ui.view.home;

import android.view.View;

/**
 * Decides when a CustomPtrFrameLayout may be pulled and does the refresh work.
 */
public interface PtrHandler {

    /**
     * Asked while the user drags downwards; returning true lets the drag pull the content down
     * instead of scrolling it (normally: the content is scrolled to its top).
     */
    boolean checkCanDoRefresh(CustomPtrFrameLayout frame, View content, View header);

    /**
     * Called once the content was released past the refresh offset; finish with
     * {@link CustomPtrFrameLayout#refreshComplete()}.
     */
    void onRefreshBegin(CustomPtrFrameLayout frame);
}
