package com.bralera.intl.yyn.ui.view.home;

/**
 * Follows the refresh cycle of a CustomPtrFrameLayout, normally to animate its header. The status
 * byte given to onUIPositionChange is 1 (idle), 2 (pulled, not yet refreshing), 3 (refreshing) or
 * 4 (refresh complete, returning).
 */
public interface RefreshUiHandler {

    /**
     * The content is back at its place and the cycle is over.
     */
    void onUIReset(CustomPtrFrameLayout frame);

    /**
     * The content has just left its place: a pull started.
     */
    void onUIRefreshPrepare(CustomPtrFrameLayout frame);

    /**
     * The refresh work has started; the status is now 3 (refreshing).
     */
    void onUIRefreshBegin(CustomPtrFrameLayout frame);

    /**
     * The refresh has ended and the content is returning to its place, with status 4.
     */
    void onUIRefreshComplete(CustomPtrFrameLayout frame);

    /**
     * The pull offset changed; the indicator holds the new offset.
     */
    void onUIPositionChange(CustomPtrFrameLayout frame, boolean isUnderTouch, byte status,
                            RefreshPositionIndicator ptrIndicator);
}
