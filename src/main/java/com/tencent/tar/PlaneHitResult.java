/*
 * Plane hit result; its constructor passes only the transform and distance to HitResult.
 */
package com.tencent.tar;

public class PlaneHitResult extends HitResult {
    PlaneHitResult(Transform transform, float d, Plane result, boolean gravityAxis, boolean gravity, boolean ceil) {
        super(transform, d);
    }
}
