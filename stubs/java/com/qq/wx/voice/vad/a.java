// Stand-in for the voice-activity-detection wrapper; not the vendor's code. Field a holds the
// detector handle from b.Init (0 = no detector, which is all this stand-in can give).
package com.qq.wx.voice.vad;

public final class a {
    public int a = 0;
    public final VadEngine b = new VadEngine();

    /** Feeds one audio chunk and returns the detector state; without a detector it stays 0 (unknown). */
    public int a(byte[] data, int length) {
        return 0;
    }
}
