/*
 * Single shared audio source that turns PCM chunks pushed in by command into events for one
 * listener. Command 1001 forwards the chunk under "pcm" as event 1103 with its data, integer
 * decibel volume and running length, then clears the running length. Command 1002 signals the end
 * with event 1102 and a null map.
 */
package com.tencent.translator.service.interpretation;

import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.utils.AudioUtils;

import java.util.HashMap;

public class PCMAudioImpl implements RecordAudioInterface{
    // 单例
    private final static PCMAudioImpl ourInstance = new PCMAudioImpl();
    private QbEventListener mListener = null;
    private int mTotalLength = 0;

    private PCMAudioImpl() {
    }

    public static PCMAudioImpl getInstance() {
        return ourInstance;
    }

    @Override
    public void setListener(QbEventListener listener) {
        mListener = listener;
    }

    @Override
    public void handleCommand(int command, HashMap param) {
        switch (command) {
            case 1001:
                byte[] data = null;
                if (param != null) {
                    data = (byte[]) param.get("pcm");
                    sendPCMData(data);
                }
                // Reset after the send, so a chunk sent through 1001 reports a total_length equal
                // to its own size, e.g. 640 bytes gives 640; direct sendPCMData calls keep adding.
                mTotalLength = 0;
                break;
            case 1002:
                if (mListener != null) {
                    mListener.onEvent(1102, null);
                }
                break;
            default:
                break;
        }
    }

    public void sendPCMData(byte[] byteBuffer) {
        if (null == byteBuffer) {
            return;
        }
        mTotalLength += byteBuffer.length;
        double decibels = AudioUtils.calculateDecibels(byteBuffer);//call the method to calculate the decibel

        if (mListener != null) {
            HashMap param = new HashMap();
            param.put("data", byteBuffer);
            param.put("volume", (int) decibels);
            param.put("total_length", mTotalLength);
            mListener.onEvent(1103, param);
        }
    }
}
