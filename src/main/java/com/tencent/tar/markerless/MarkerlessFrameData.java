/*
 * A plain mutable holder for one frame's size, timing, scale factors, camera pose buffer, point
 * and confidence buffers, and boxes; it has no behaviour.
 */
package com.tencent.tar.markerless;

import com.tencent.tar.FrameBuffer;

import java.nio.FloatBuffer;
import java.util.List;

public class MarkerlessFrameData {
    public  int width;
    public  int height;
    public  long timestamp;
    public  double scaleX;
    public  double scaleY;
    public  long  createTime;
    public long lastTimestamp;
    public FrameBuffer cameraPose;
    public FloatBuffer pointBuffer;
    public FloatBuffer confidenceBuffer;
    public List<float[]> boxes;
}
