package com.tencent.tar.internal;

/**
 * Handle a tracker plugin hands out through Session.getFrameData(); callers cast it to the
 * plugin's own type, e.g. MarkerDispatcher for marker tracking.
 */
public abstract class FrameData {
}
