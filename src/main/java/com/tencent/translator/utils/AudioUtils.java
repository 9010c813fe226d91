/*
 * Gives a decibel figure for a block of 16-bit PCM samples, measured relative to an amplitude of
 * one.
 */
package com.tencent.translator.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioUtils {

    // 按16位小端PCM计算平均幅度的分贝值
    public static double calculateDecibels(byte[] buffer) {
        int len = buffer.length;
        short[] shorts = new short[buffer.length / Short.BYTES];
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        
        double amplitude_sum = 0;
        for (int i = 0; i < shorts.length; i ++) {
            amplitude_sum += Math.abs(shorts[i]);
        }
        // A trailing odd byte is ignored. All-zero samples give negative infinity and an empty
        // buffer gives NaN, while a mean amplitude of 1000 gives 60.
        double amplitude = amplitude_sum / (len / Short.BYTES);
        double decibels = 20.0 * Math.log10(amplitude);
        return decibels;
    }

}
