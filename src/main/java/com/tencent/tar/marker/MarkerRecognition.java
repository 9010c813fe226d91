/*
 * Carries one tracked marker's id as a MARKER recognition, with private copies of its pose and
 * screen-pose arrays.
 */
package com.tencent.tar.marker;

import com.tencent.tar.Config;
import com.tencent.tar.internal.RecognitionHolder;

public class MarkerRecognition extends RecognitionHolder {
    public float[] pose;
    public float[] screenPose;

    MarkerRecognition(int id, int kind, float[] pose, float[] screenPose) {
        super(Config.Recognitions.MARKER, id);

        this.pose = pose.clone();
        this.screenPose = screenPose.clone();
    }
}
