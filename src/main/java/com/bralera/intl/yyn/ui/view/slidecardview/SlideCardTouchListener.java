/*
 * A touch listener that always returns false, so it never consumes an event and touches pass on to
 * the view's normal handling.
 */
package com.bralera.intl.yyn.ui.view.slidecardview;

import android.view.MotionEvent;
import android.view.View;

public final class SlideCardTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
