/*
 * Pose sample with a validity flag and confidence; createEmpty gives an invalid, zero-confidence
 * sample.
 */
package com.tencent.tar;

public class PoseSample {
    PoseSample(boolean valid, float confidence) {

    }

    static PoseSample createEmpty() {
        return new PoseSample(false, 0.0f);
    }
}
