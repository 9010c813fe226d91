/*
 * A FrameData subtype whose constructor takes the plugin but keeps nothing from it.
 */
package com.tencent.tar.markerless;

import com.tencent.tar.internal.FrameData;

public class PluginSession extends FrameData {
    PluginSession(MarkerlessPlugin plugin) {
    }
}
