/*
 * Callback reporting a single on/off state to its implementer.
 */
package com.bralera.intl.yyn.listener2;

public interface ToggleListener {
    void onToggled(boolean enabled);
}
