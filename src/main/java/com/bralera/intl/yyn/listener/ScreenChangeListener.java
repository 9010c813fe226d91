/*
 * Notified before and after a switch between full-screen and normal display.
 */
package com.bralera.intl.yyn.listener;

public interface ScreenChangeListener {
    void onBeforeChangeScreen(boolean isFullScreen);

    void onAfterChangeScreen(boolean isFullScreen);
}
