/*
 * Handed out by MarkerPlugin.getMarkerHandler; requestAdd and requestDelete forward to the
 * plugin's job queue. The plugin later calls notifyAdded or notifyDeleted from its own executor,
 * and these reach the single registered listener if one is set.
 */
package com.tencent.tar.marker;

import com.tencent.tar.internal.FrameData;

public class MarkerDispatcher extends FrameData {
    private MarkerListener listener;
    private MarkerPlugin plugin;

    MarkerDispatcher(MarkerPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Only one listener is kept; a later call replaces it, and null silences notifications.
     */
    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    public void requestDelete(int markerId) {
        plugin.queueMarkerDelete(markerId);
    }

    public void requestAdd(Marker2 marker) {
        plugin.queueMarkerAdd(marker);
    }

    void notifyAdded(Marker2 marker) {
        if (listener != null) {
            listener.onMarkerAdded(marker);
        }
    }

    void notifyDeleted(int markerId) {
        if (listener != null) {
            listener.onMarkerDeleted(markerId);
        }
    }

    public interface MarkerListener {
        void onMarkerAdded(Marker2 marker);
        void onMarkerDeleted(int markerId);
    }
}
