/*
 * Picks one recorder singleton by sourceType, 0 for the microphone recorder and 2 for the PCM one,
 * and forwards commands and a listener to it. If any other sourceType is given at construction, no
 * recorder is chosen and every call is silently ignored.
 */
package com.tencent.translator.module.recorder;

import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.service.interpretation.PCMAudioImpl;
import com.tencent.translator.service.interpretation.RecordAudioInterface;
import com.tencent.translator.utils.LogUtil;

public final class RecorderProxy {
    public int sourceType;
    private RecordAudioInterface recorder = null;

    public RecorderProxy() {
        this.sourceType = 0;
        selectRecorder();
    }

    public RecorderProxy(int i) {
        this.sourceType = 0;
        this.sourceType = i;
        selectRecorder();
    }

    /**
     * Public so a caller can change sourceType and rebind. With an unknown type, the previously
     * bound recorder stays in place.
     */
    public final void selectRecorder() {
        if (this.sourceType == 0) {
            this.recorder = RecordAudioImpl.getInstance();
        } else if (this.sourceType == 2) {
            this.recorder = PCMAudioImpl.getInstance();
        }
    }

    public final void sendCommand(int i) {
        if (this.recorder != null) {
            LogUtil.e("RecorderProxy", "command = " + i);
            // No parameters are passed, and recorder commands 1001 to 1004 need none. For example,
            // new RecorderProxy(2).sendCommand(1001) reaches PCMAudioImpl.
            this.recorder.handleCommand(i, null);
        }
    }

    public final void setListener(QbEventListener qbEventListener) {
        if (this.recorder != null) {
            this.recorder.setListener(qbEventListener);
        }
    }
}
