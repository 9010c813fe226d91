/*
 * Contract for an audio source that takes numbered commands and reports events to one listener.
 */
package com.tencent.translator.service.interpretation;

import com.tencent.translator.module.QbEventListener;

import java.util.HashMap;

public interface RecordAudioInterface {
    void setListener(QbEventListener listener);

    void handleCommand(int command, HashMap param);
}
