/*
 * Abstract base for hit-test results; the plane and point subclasses pass their transform and
 * distance up to it.
 */
package com.tencent.tar;

public abstract class HitResult {
    HitResult(Transform transform, float distance) {

    }
}
