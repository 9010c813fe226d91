package com.tencent.tar.application.render;

import android.content.Context;

import com.tencent.tar.Frame;

/**
 * Draws the camera image behind the AR content. Every call must come from the GL thread: init
 * from onSurfaceCreated, setViewport from onSurfaceChanged, update and draw from onDrawFrame.
 */
public abstract class BackgroundRenderer {
    /**
     * Creates GL objects, so it needs a current GL context and must run again on a new context.
     */
    public abstract void init(Context context);

    /**
     * Only the size is used, to fit the image to the view.
     */
    public abstract void setViewport(int x, int y, int width, int height);

    /**
     * Takes the camera image of frame; frames without one are ignored.
     */
    public abstract void update(Frame frame);

    /**
     * Draws the last image taken; a null matrix draws it full screen.
     */
    public abstract void draw(float[] matrix);
}
