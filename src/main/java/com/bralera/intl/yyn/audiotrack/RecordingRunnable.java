/*
 * Captures microphone audio on a background thread and appends it to the owner's output stream. It
 * raises the thread to urgent-audio priority and calls stopRecording if the recorder isn't
 * initialized. Otherwise it starts recording and reads bufferSize chunks for as long as
 * owner.recording stays true.
 */
package com.bralera.intl.yyn.audiotrack;

import android.media.AudioRecord;

class RecordingRunnable implements Runnable {

    private final AudioRecordManager owner;

    RecordingRunnable(AudioRecordManager recordManager) {
        owner = recordManager;
    }

    @Override
    public void run() {
        try {
            // 设置线程的优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // Sized to owner.bufferSize so that each read below can fill it exactly.
            byte[] tempBuf = new byte[owner.bufferSize];
            if (owner.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                owner.stopRecording();
                return;
            }

            owner.audioRecord.startRecording();
            while (owner.recording) {
                if (owner.audioRecord != null) { // check again when recording
                    int readSize = owner.audioRecord.read(tempBuf, 0, owner.bufferSize); //读取音频数据
                    if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize == AudioRecord.ERROR_BAD_VALUE) { //出错了就跳出本次循环
                        continue;
                    }
                    // A zero-length read or AudioRecord.ERROR ends the loop. The invalid-operation
                    // and bad-value codes above only skip that pass and retry.
                    if (readSize != 0 && readSize != AudioRecord.ERROR) {
                        owner.outputStream.write(tempBuf, 0, readSize); //将数据写入到DataOutputStream的缓存中
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed write to the output stream, ends the thread after
            // its stack trace is printed.
            e.printStackTrace();
        }
    }
}
