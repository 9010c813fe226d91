package com.tencent.tar.camera;

/**
 * Light meter.
 */
public class LightMeter {
    /**
     * Shared by every caller and every image size: the running average and the sampling phase
     * carry over between calls.
     */
    private static float luminance;
    private static int frameCount;

    /**
     * Gamma to linear table for luminance 2.2
     */
    private static float[] gammaTable = new float[256];

    static {
        // Maps an 8-bit value to linear light, e.g. 128 -> (128/255)^2.2 ≈ 0.22.
        gammaTable[0] = 0;
        for (int i = 1; i < gammaTable.length; ++i) {
            gammaTable[i] = (float) Math.pow(i / 255.0f, 2.2f);
        }
    }

    /**
     * Compute the lightmeter metric for the input image.
     *
     * @param data   the raw image data.
     * @param width  the width of the image.
     * @param height the height of the image.
     * @param stride the stride of the image.
     * @return the lightmeter metric, range is [0, 1.0f]
     */
    public static float measureLuminance(final byte[] data, int width, int height, int stride) {
        return sampleLuminance(new ByteSource() {
            @Override
            public byte get(int index) {
                return data[index];
            }
        }, width, height, stride);
    }

    private interface ByteSource {
        byte get(int index);
    }

    private static float sampleLuminance(ByteSource source, int width, int height, int stride) {
        float tWidth = width * 9.0f / 16;
        float position = height / width;
        float k = 9.0f / 16;

        int heightOffset = 0;
        // Keeps only a centred band of height width*9/16. E.g. 480x640: the band is 270 rows,
        // starting at row 185.
        if (Math.abs(k - position) > 0.0001f && tWidth < height) {
            heightOffset = (int) ((height - tWidth) / 2);
            height = (int) tWidth + heightOffset;
        }

        float bright = 0;
        int count = 0;
        // Samples every 10th row and column. Row phase frameCount/10 and column phase
        // frameCount%10 shift each call, so 100 calls visit every offset of the 10x10 grid once.
        for (int i = heightOffset + frameCount / 10; i < height; i += 10) {
            for (int j = frameCount % 10; j < width; j += 10) {
                // Reads one byte per pixel at row*stride+column, so only the first luma-style
                // plane is measured.
                int pixel = i * stride + j;
                bright += gammaTable[source.get(pixel) & 0xff];
                count++;
            }
        }
        frameCount += 1;
        if (frameCount >= 100) {
            frameCount = 0;
        }
        // If no pixel was sampled, count is 0 and br is NaN.
        float br = bright / (float) count;
        // Halves the old value toward the new one, e.g. old 0.4 and frame 0.2 give 0.3.
        luminance = luminance * 0.5f + br * 0.5f;
        return luminance;
    }
}
