package com.tencent.translator.config;

/**
 * Mutable statics shared by the whole process; a change is seen by every later reader, and nothing
 * here restores the defaults.
 */
public final class VadConfig {
    /**
     * 录音采样率
     */
    public static int sampleRate = 16000;
    /**
     * 录音缓冲大小
     */
    public static int bufferSize = 2048;
    /**
     * 录音静音检测时长
     */
    public static int vadTimeout = 700;
    /**
     * 录音音量大小检测
     */
    public static int ss = 0;
    /**
     * 录音音量增益
     */
    public static float amplity = 2.5f;
    /**
     * 录音最短时长
     */
    public static int minRecordMs = 200;
    /**
     * 录音最小静音时长
     */
    public static int silenceMs = 150;
    /**
     * 录音最大时长
     */
    public static int maxRecordMs = 10000;
    /**
     * Voice-activity detection: frame length in ms
     */
    public static int frameLength = 20;
    /**
     * Voice-activity detection: sensitivity level (higher reports speech more readily)
     */
    public static int sensitivity = 2;
    /**
     * Voice-activity detection: shortest silence in ms that ends speech
     */
    public static int minSilenceLength = 150;
    /**
     * Voice-activity detection: shortest speech in ms that counts
     */
    public static int minSpeechLength = 200;
}
