package com.bralera.intl.yyn.ui.view.wheelview;

/**
 * Listener of a WheelView: onWheelChanged runs each time the centred item changes (while dragging,
 * flinging or through setCurrentItem), onWheelScrollFinished once the wheel has settled on an item.
 */
public interface OnWheelChangedListener {

    /**
     * May run several times within one drag or fling, once for each row that passes the centre.
     */
    void onWheelChanged(WheelView wheel);

    /**
     * Not called for setCurrentItem.
     */
    void onWheelScrollFinished(WheelView wheel);
}
