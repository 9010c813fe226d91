/*
 * Encodes little-endian 16-bit PCM bytes into Speex frames through native calls and carries
 * leftover samples over to the next call. encodeBytes and release share one lock, so they never
 * run at the same time.
 */
package com.tencent.translator.jni;

import com.tencent.translator.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Speex {

    private static boolean loaded = false;

    private int quality = 7;
    private Object lock = new Object();

    /**
     * Samples left from the previous call; at most 320 remain, so 640 slots are enough.
     */
    private short[] pendingSamples = new short[640];
    int pendingCount = 0;

    static {
        System.loadLibrary("speex");
        loaded = false;
    }

    public native int open(int compression);

    public native int encode(short lin[], int offset, byte encoded[], int size);

    public native void close();

    public final int encodeBytes(byte[] data, byte[] encodeData) {
        synchronized (lock) {
            int dataLength = data.length;
            if (dataLength == 0) {
                return 0;
            }
            // An odd trailing byte is dropped, since two bytes make one sample.
            short[] dataBytes = new short[dataLength / 2];
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dataBytes);
            int allDataLength = pendingCount + dataBytes.length;
            short[] fullData = new short[allDataLength];
            System.arraycopy(pendingSamples, 0, fullData, 0, pendingCount);
            System.arraycopy(dataBytes, 0, fullData, pendingCount, dataBytes.length);
            int offset = 0;
            int allEncodeLength = 0;
            // A frame is encoded only when more samples follow it, so the last full or partial
            // 320-sample frame always waits for the next call. For example, 500 new samples with
            // none pending encode one frame and keep 180.
            while ((allDataLength - offset) > 320) {
                // Each frame gets a 160-byte output buffer, and its encoded bytes are appended to
                // encodeData, which the caller must size for all frames.
                byte[] output1 = new byte[320 * 2 / 4];
                int encodeBytesLength = encode(fullData, offset, output1, 320);
                System.arraycopy(output1, 0, encodeData, allEncodeLength, encodeBytesLength);
                offset += 320;
                allEncodeLength += encodeBytesLength;
            }

            if ((allDataLength - offset) > 0) {
                System.arraycopy(fullData, offset, pendingSamples, 0, allDataLength - offset);
                pendingCount = allDataLength - offset;
            }
            LogUtil.e("Speex",
                    "allEncodeLength = " + allEncodeLength +
                            " dataLength = " + dataLength + " loopIndex = " + pendingCount);
            return allEncodeLength;
        }
    }

    public final void release() {
        LogUtil.e("Speex", "======= exit ========");
        synchronized (lock) {
            // Pending samples are discarded so the next stream starts without them.
            pendingCount = 0;
            close();
        }
    }

}
