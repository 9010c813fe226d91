package com.tencent.translator.ar;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reports the device orientation in quarter turns clockwise from the natural position: 0 upright,
 * 1 turned 90 degrees, 2 upside down, 3 turned 270 degrees. onSimpleOrientationChanged is called
 * only when the quarter changes, from enable() until disable().
 */
public abstract class OrientationSensorListener extends OrientationEventListener {
    /**
     * -1 matches no quarter, so the first known orientation is always reported.
     */
    private int simpleOrientation = -1;

    public OrientationSensorListener(Context context) {
        super(context);
    }

    public abstract void onSimpleOrientationChanged(int simpleOrientation);

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown readings, such as when the device lies flat, keep the last quarter.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter: 0-44 and 315-359 give 0, 45-134 give 1, and so on.
        int quarter = ((orientation + 45) / 90) % 4;
        // For example, 350 gives (395 / 90) % 4 = 4 % 4 = 0, and 100 gives 145 / 90 = 1.
        if (quarter != simpleOrientation) {
            simpleOrientation = quarter;
            onSimpleOrientationChanged(quarter);
        }
    }
}
