// Stand-in for the Tencent LiteAV player SDK (not the vendor's code): the render settings and player event codes the app uses.
// The values only need to be distinct; error codes are negative.
package com.tencent.rtmp;

public final class TXLiveConstants {
    private TXLiveConstants() {
    }

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_ROTATION_PORTRAIT = 0;

    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 1;
    public static final int PLAY_EVT_PLAY_BEGIN = 2;
    public static final int PLAY_EVT_PLAY_PROGRESS = 3;
    public static final int PLAY_EVT_PLAY_END = 4;
    public static final int PLAY_EVT_PLAY_LOADING = 5;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;
}
