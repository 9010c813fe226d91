/*
 * Saves a byte array to a path in one call, reporting success as a boolean instead of throwing.
 */
package com.tencent.tar.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaver {
    private static final String TAG = "FileSaver";

    private FileSaver() {
    }

    /**
     * Writes the bytes to path, creating missing parent folders and replacing an existing file.
     * Returns false on any I/O error.
     */
    public static boolean saveBytes(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // If the folders cannot be made, opening the stream below throws FileNotFoundException, an
        // IOException, so the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "save failed: " + path, e);
            return false;
        } finally {
            // out stays null when the constructor threw, and a failing close is ignored because
            // the result is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
