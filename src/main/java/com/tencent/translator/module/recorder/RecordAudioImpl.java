/*
 * Records mono 16-bit PCM at 16 kHz from the microphone on a background thread. Each 6400-byte
 * chunk goes to one listener as event 1103, together with its volume and the running byte count.
 * handleCommand drives it: 1001 starts a fresh thread, 1002 stops it and sends event 1102, and
 * 1003 and 1004 mute and resume delivery while recording continues. The thread checks isWorking
 * only between reads, so a stop takes effect after the current read returns.
 */
package com.tencent.translator.module.recorder;

import android.media.AudioRecord;

import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.service.interpretation.RecordAudioInterface;
import com.tencent.translator.utils.AudioUtils;
import com.tencent.translator.utils.LogUtil;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class RecordAudioImpl implements RecordAudioInterface {
    private byte[] buffer;
    private LinkedBlockingQueue<byte[]> dataQueue;
    private boolean isSendingData;
    /**
     * Written on the caller's thread and read by the recording thread, hence volatile.
     */
    private volatile boolean isWorking;
    private QbEventListener listener;
    private AudioRecord audioRecord;
    private RecordThread recordThread;
    private short[] shortBuffer;
    private int totalLength;

    final class RecordThread extends Thread {
        @Override
        public final void run() {
            try {
                if (RecordAudioImpl.this.audioRecord != null) {
                    RecordAudioImpl.this.audioRecord.startRecording();
                }
                while (RecordAudioImpl.this.isWorking) {
                    // 6400 bytes is 3200 samples, which is 200 ms at 16 kHz mono.
                    int readLen = RecordAudioImpl.this.audioRecord.read(RecordAudioImpl.this.buffer, 0, 6400);
                    LogUtil.e("RecordAudioImpl", "readLen = " + readLen + " mListener = " + RecordAudioImpl.this.listener + " mIsSendData = " + RecordAudioImpl.this.isSendingData);
                    // Counted even while delivery is muted. For example, after three full reads
                    // total_length is 19200 bytes, which is 600 ms of audio.
                    RecordAudioImpl.this.totalLength = RecordAudioImpl.this.totalLength + readLen;
                    double volume = AudioUtils.calculateDecibels(RecordAudioImpl.this.buffer);
                    if (RecordAudioImpl.this.listener != null && RecordAudioImpl.this.isSendingData) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The same array is refilled by the next read, so a listener must use or
                        // copy it before returning.
                        params.put("data", RecordAudioImpl.this.buffer);
                        params.put("volume", Integer.valueOf((int) volume));
                        params.put("total_length", RecordAudioImpl.this.totalLength);
                        RecordAudioImpl.this.listener.onEvent(1103, params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // stop runs however the loop ends, including after an exception, so the next
                // startRecording begins from a stopped recorder.
                if (!(RecordAudioImpl.this.audioRecord == null)) {
                    RecordAudioImpl.this.audioRecord.stop();
                }
            }
        }
    }

    /**
     * RecordAudioImpl 的单例模式
     */
    static final class RecordAudioHolder {
        static RecordAudioImpl instance = new RecordAudioImpl();
    }

    public static RecordAudioImpl getInstance() {
        return RecordAudioHolder.instance;
    }

    private RecordAudioImpl() {
        this.audioRecord = null;
        this.isWorking = false;
        this.isSendingData = false;
        this.dataQueue = new LinkedBlockingQueue<>();
        this.buffer = new byte[6400];
        this.shortBuffer = new short[3200];
        this.totalLength = 0;
        this.recordThread = null;
        this.listener = null;
        try {
            AudioRecord.getMinBufferSize(16000, 16, 2);
            // Source 1 is the microphone, 16 is a mono input channel and 2 is 16-bit PCM encoding.
            // The 6400-byte buffer matches the chunk the thread reads. If construction throws,
            // audioRecord stays null.
            this.audioRecord = new AudioRecord(1, 16000, 16, 2, 6400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 1001 开始录音，1002 停止录音，1003 暂停发送数据，1004 恢复发送数据
    @Override
    public final void handleCommand(int command, HashMap params) {
        if (command == 1001) {
            // Let any previous thread finish its read and stop the recorder before starting again.
            if (this.recordThread != null && this.recordThread.isAlive()) {
                this.isWorking = false;
                try {
                    this.recordThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            this.isWorking = true;
            this.isSendingData = true;
            // Reset here so that total_length counts from the start of each recording.
            this.totalLength = 0;
            this.dataQueue.clear();
            this.recordThread = new RecordThread();
            this.recordThread.start();
        } else if (command == 1002) {
            this.isWorking = false;
            this.isSendingData = false;
            if (this.listener != null) {
                // Event 1102 is sent at once, before the thread has finished its last read.
                this.listener.onEvent(1102, null);
            }
            LogUtil.e("RecordAudioImpl", "stop record mIsWorking: " + this.isWorking + "; mIsSendData : " + this.isSendingData);
            if (this.recordThread != null) {
                try {
                    this.recordThread.interrupt();
                } catch (Exception e) {
                    LogUtil.e("RecordAudioImpl", "stop exception : " + e.getMessage());
                }
            }
        } else if (command == 1003) {
            this.isSendingData = false;
        } else if (command == 1004) {
            this.isSendingData = true;
        }
    }

    @Override
    public final void setListener(QbEventListener eventListener) {
        this.listener = eventListener;
    }
}
