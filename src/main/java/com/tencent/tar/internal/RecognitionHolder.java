package com.tencent.tar.internal;

import com.tencent.tar.Config;

/**
 * Base of everything a tracker recognizes in a frame: its kind and its id.
 */
public class RecognitionHolder {
    /**
     * Both fields are final and set only here.
     */
    private final Config.Recognitions recognitionType;
    /**
     * The id is kept as given; a null type is not checked.
     */
    private final int id;

    public RecognitionHolder(Config.Recognitions recognitionType, int id) {
        this.recognitionType = recognitionType;
        this.id = id;
    }

    public Config.Recognitions getRecognitionType() {
        return recognitionType;
    }

    public int getId() {
        return id;
    }
}
