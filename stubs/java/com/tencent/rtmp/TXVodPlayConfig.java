// Stand-in for the Tencent LiteAV player SDK (not the vendor's code): settings of an on-demand player.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private boolean enableAccurateSeek;
    private int connectRetryCount = 3;
    private int progressInterval;

    public void setEnableAccurateSeek(boolean enable) {
        this.enableAccurateSeek = enable;
    }

    public void setConnectRetryCount(int count) {
        this.connectRetryCount = count;
    }

    public void setProgressInterval(int intervalMs) {
        this.progressInterval = intervalMs;
    }
}
