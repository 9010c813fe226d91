// Stand-in for Meituan's Walle channel reader (not the vendor's code): a small working reader of the channel stored in the installed APK's Signing Block.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the installed APK (applicationInfo.sourceDir), finds the APK Signing Block just before the
 * ZIP central directory and returns the "channel" of the UTF-8 JSON stored under ID 0x71777777.
 * Returns null when there is no APK, no block, no entry or no channel.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null || !new File(info.sourceDir).isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(info.sourceDir, "r")) {
            byte[] value = findValue(apk, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            return json.has("channel") && !json.isNull("channel") ? json.getString("channel") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Value of the ID-value pair with the given id in the APK Signing Block, or null. */
    private static byte[] findValue(RandomAccessFile apk, int id) throws IOException {
        long cdOffset = centralDirectoryOffset(apk);
        if (cdOffset < 32) {
            return null;
        }
        // Block footer: uint64 size, then the 16-byte magic, ending where the central directory starts.
        byte[] magic = new byte[16];
        apk.seek(cdOffset - 16);
        apk.readFully(magic);
        if (!java.util.Arrays.equals(magic, MAGIC)) {
            return null;
        }
        long size = readLong(apk, cdOffset - 24);
        long blockStart = cdOffset - size - 8;
        if (size < 24 || blockStart < 0 || readLong(apk, blockStart) != size) {
            return null;
        }
        long pos = blockStart + 8;
        long end = cdOffset - 24;
        while (pos + 12 <= end) {
            long length = readLong(apk, pos);
            if (length < 4 || length > end - pos - 8) {
                return null;
            }
            if (readInt(apk, pos + 8) == id) {
                byte[] value = new byte[(int) (length - 4)];
                apk.seek(pos + 12);
                apk.readFully(value);
                return value;
            }
            pos += 8 + length;
        }
        return null;
    }

    /** Offset of the ZIP central directory from the End of Central Directory record, or -1. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long fileLength = apk.length();
        if (fileLength < EOCD_MIN_SIZE) {
            return -1;
        }
        // The record is the last 22 bytes plus a comment of at most 65535 bytes.
        int tailLength = (int) Math.min(fileLength, EOCD_MIN_SIZE + 0xFFFF);
        byte[] tail = new byte[tailLength];
        apk.seek(fileLength - tailLength);
        apk.readFully(tail);
        for (int p = tailLength - EOCD_MIN_SIZE; p >= 0; p--) {
            if (le(tail, p, 4) == EOCD_SIGNATURE && le(tail, p + 20, 2) == tailLength - p - EOCD_MIN_SIZE) {
                return le(tail, p + 16, 4) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    /** Little-endian value of n (2 or 4) bytes of b at offset. */
    private static int le(byte[] b, int offset, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = (v << 8) | (b[offset + i] & 0xFF);
        }
        return v;
    }

    private static int readInt(RandomAccessFile f, long at) throws IOException {
        f.seek(at);
        byte[] b = new byte[4];
        f.readFully(b);
        return le(b, 0, 4);
    }

    private static long readLong(RandomAccessFile f, long at) throws IOException {
        return (readInt(f, at) & 0xFFFFFFFFL) | ((long) readInt(f, at + 4) << 32);
    }
}
