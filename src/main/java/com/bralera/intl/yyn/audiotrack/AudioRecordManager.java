/*
 * Holds the shared recording state that RecordingRunnable reads: buffer size, recorder, output
 * stream and running flag.
 */
package com.bralera.intl.yyn.audiotrack;

import android.media.AudioRecord;

import java.io.DataOutputStream;

public class AudioRecordManager {

    int bufferSize;
    DataOutputStream outputStream;
    AudioRecord audioRecord;
    boolean recording = false;

    public void stopRecording() {

    }
}
