// Stand-in for the Tencent live/player SDK (not the vendor's code): the one static setting the app calls; a no-op here because there is no player or console to configure.
package com.tencent.rtmp;

public final class TXLiveBase {
    private TXLiveBase() {
    }

    /** Does nothing: this stand-in has no SDK console log to turn on or off. */
    public static void setConsoleEnabled(boolean enabled) {
    }
}
