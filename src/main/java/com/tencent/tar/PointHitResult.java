/*
 * Point-cloud hit result; its constructor passes only the transform and distance to HitResult.
 */
package com.tencent.tar;

public class PointHitResult extends HitResult {
    PointHitResult(Transform transform, float d, FrameBuffer pointCloud, Transform pose, int index) {
        super(transform, d);
    }
}
