/*
 * Frame type that a point hit result receives as its point cloud; its constructor takes a float
 * buffer and a nanosecond timestamp.
 */
package com.tencent.tar;

import java.nio.FloatBuffer;

public class FrameBuffer {
    public FrameBuffer(FloatBuffer pointBuffer, long timestampNs) {

    }
}
