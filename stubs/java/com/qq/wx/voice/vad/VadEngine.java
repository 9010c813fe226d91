// Stand-in for the native voice-activity-detection engine; not the vendor's code. The native library
// is not available, so Init hands back the 0 handle that callers treat as failure.
package com.qq.wx.voice.vad;

public final class VadEngine {
    /** Returns a handle for a new detector, or 0 when none could be made (always 0 here). */
    public int Init(int sampleRate, int frameLength, int sensitivity, int minSilenceLength, int minSpeechLength) {
        return 0;
    }

    public int Release(int handle) {
        return 0;
    }
}
