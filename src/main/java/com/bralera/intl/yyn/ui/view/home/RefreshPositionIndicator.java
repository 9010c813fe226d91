package com.bralera.intl.yyn.ui.view.home;

/**
 * Where the content of a CustomPtrFrameLayout is: how far, in pixels, it is pulled down.
 */
public class RefreshPositionIndicator {

    private int currentOffset;

    /**
     * Package-private, so only classes in this package can move the offset.
     */
    void setCurrentOffset(int offset) {
        currentOffset = offset;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }
}
