/*
 * Lets a caller move a ViewGroup's content into and out of full screen.
 */
package com.bralera.intl.yyn.listener;

import android.view.ViewGroup;

public interface FullScreenContentController {
    void enterFullScreen(ViewGroup viewGroup);
    void exitFullScreen(ViewGroup viewGroup);
}
