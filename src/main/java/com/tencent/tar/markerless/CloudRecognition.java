/*
 * Keeps a process-wide registry that maps label strings to integer ids and back, and wraps one
 * cloud recognition result as a RecognitionHolder of the markerless cloud recognition type.
 */
package com.tencent.tar.markerless;

import android.util.Log;

import com.tencent.tar.Config;
import com.tencent.tar.internal.RecognitionHolder;

import java.util.HashMap;
import java.util.Map;

public class CloudRecognition extends RecognitionHolder {
    private static Map<String, Integer> labelToId = new HashMap<>();
    private static Map<Integer, String> idToLabel = new HashMap<>();
    private static int nextLabelId = 0;

    /**
     * Returns the stored id for a label already seen. Otherwise it pre-increments the shared
     * counter, so ids start at 1: the first new label gets 1 and the second gets 2. The static
     * maps are shared by every caller.
     */
    public static int internLabel(String label) {
        if (labelToId.containsKey(label)) {
            return labelToId.get(label);
        }
        int id = ++nextLabelId;
        labelToId.put(label, id);
        idToLabel.put(id, label);
        return id;
    }

    /**
     * Unknown ids log a warning and yield the string "ERR" instead of null. This includes 0, which
     * internLabel never hands out.
     */
    public static String getLabelName(int id) {
        if (idToLabel.containsKey(id)) {
            return idToLabel.get(id);
        } else {
            Log.w("CloudRecognition", "No label name found for labelId " + id);
            return "ERR";
        }
    }


    /**
     * Passes the id to the holder together with the cloud recognition type constant.
     */
    public CloudRecognition(int id) {
        super(Config.Recognitions.MARKERLESS_CLOUD_RECOGNITION, id);
    }

    public void setLabelId(int id) {

    }

    public void setPose(float[] pose) {
        float [] m = pose.clone();
    }

    public void resolveLabelName(int id) {
        getLabelName(id);
    }

    public void setBounds(float[] bound) {
        float [] m = bound.clone();
    }
}
