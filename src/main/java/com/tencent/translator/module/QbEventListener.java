/*
 * Callback for an integer event type plus a map of event data.
 */
package com.tencent.translator.module;

import java.util.HashMap;

public interface QbEventListener {
    public void onEvent(int type, HashMap event);
}
