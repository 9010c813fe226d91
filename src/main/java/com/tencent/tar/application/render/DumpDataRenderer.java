package com.tencent.tar.application.render;

/**
 * Background renderer for sessions fed with recorded frames instead of the live camera; recorded
 * frames arrive as the same NV21 FrameInfo, so they are drawn the same way.
 */
public class DumpDataRenderer extends CameraBackgroundRenderer {
    /**
     * Adds nothing to the camera renderer; mirrored has the same meaning.
     */
    public DumpDataRenderer(boolean mirrored) {
        super(mirrored);
    }
}
