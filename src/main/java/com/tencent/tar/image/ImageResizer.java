/*
 * Shrinks NV21 frames by repeated halving. getSampleExponent picks the number of halvings,
 * downscaleNv21 applies them through halveNv21, and getResizedSize repeats the same arithmetic on
 * the sizes alone, so the two results agree.
 */
package com.tencent.tar.image;

import android.util.Log;

public class ImageResizer {
    /**
     * Integer-divides by 640 and 480, takes the larger ratio and rounds its base-2 log. 1920x1080
     * gives ratio 3, about 1.58, so 2 halvings; 1280x720 gives 1 halving. Frames under 640x480
     * give the log of 0, which ends up as 0 halvings.
     */
    public static int getSampleExponent(int width, int height)
    {
        int w, h;
        float sampleRel;
        int sampleExponent;

        w = width / 640;
        h = height / 480;
        sampleRel = Math.max((float)w, (float)h);
        sampleExponent = (int)Math.round(Math.log(sampleRel) / Math.log(2.0));

        return sampleExponent;
    }

    /**
     * Output has half the width and half the height. For 1920x1080 the buffer is 960*540*3/2 =
     * 777600 bytes. Chroma keeps every second pair from every second chroma row.
     */
    public static byte[] halveNv21(byte[] nv21, int width, int height) {
        byte[] halved = new byte[width / 2 * height / 2 * 3 / 2];

        int i = 0;
        // Keep every second luma sample in both directions
        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                halved[i++] = nv21[y * width + x];
            }
        }

        // Keep every second interleaved chroma pair from every second chroma row
        for (int y = 0; y < height / 2; y += 2) {
            for (int x = 0; x < width; x += 4) {
                int rowStart = width * height + y * width;
                halved[i++] = nv21[rowStart + x];
                halved[i++] = nv21[rowStart + (x + 1)];
            }
        }

        return halved;
    }

    public static byte[] downscaleNv21(byte[] input, int width, int height) {
        int scaleTimes = getSampleExponent(width, height);
        for (int i = 0; i < scaleTimes; i++) {
            input = halveNv21(input, width, height);
            width /= 2;
            height /= 2;
        }
        return input;
    }

    public static int[] getResizedSize(int width, int height) {
        int scaleTimes = getSampleExponent(width, height);
        int[] ret = new int[2];
        for (int i = 0; i < scaleTimes; i++) {
            width /= 2;
            height /= 2;
        }
        ret[0] = width;
        ret[1] = height;
        Log.e("CameraUtils", "getResizeWidthHeight: " + width + " " + height);
        return ret;
    }
}
