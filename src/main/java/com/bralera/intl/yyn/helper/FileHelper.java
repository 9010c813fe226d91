/*
 * Static file helpers over path strings: createFileWithParents makes a file and its missing
 * directories, getExternalFile places one under the app's external files area through it,
 * copyStreamToFile fills a file from a stream, and two delete methods remove one file or a whole
 * tree. Problems come back as null or false, never as exceptions, and are written to Logger.
 */
package com.bralera.intl.yyn.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bralera.intl.yyn.system.TravelApplication;

import logging.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件的创建、复制与删除。失败只记录日志，不抛出异常。
 */
public final class FileHelper {

    /**
     * A null or empty path counts as not existing, before any File is built.
     */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 创建文件及其父目录；文件已存在时直接返回。路径为空或创建失败时返回null。
     */
    public static File createFileWithParents(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                // A plain file where the directory should be is replaced.
                if (parent.exists()) {
                    parent.delete();
                }
                // If the directories cannot be made, createNewFile below throws IOException and
                // the method returns null.
                parent.mkdirs();
            }
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException | SecurityException e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * 把输入流写入文件(覆盖原内容)，结束后关闭输入流。文件为null或写入失败时返回false。
     */
    public static boolean copyStreamToFile(InputStream inputStream, File file) {
        // The stream is closed even here, so a caller can hand it over and never close it itself.
        if (inputStream == null || file == null) {
            closeQuietly(inputStream);
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1; a 20000-byte stream is written as
            // 8192, 8192 and 3616 bytes.
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * 删除单个文件，不存在或是目录时不做任何事
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile makes directories and missing paths return false without touching them.
        return file.isFile() && file.delete();
    }

    /**
     * 删除文件，或递归删除目录及其内容
     */
    public static boolean deletePath(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    /**
     * 应用外部私有目录下type子目录中的文件，必要时创建。外部存储不可用时返回null。
     */
    public static File getExternalFile(String type, String fileName) {
        Context context = TravelApplication.getInstance();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            return null;
        }
        return createFileWithParents(new File(dir, fileName).getAbsolutePath());
    }

    private static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            // Children go first because File.delete cannot remove a directory that still has
            // entries. Their own results are not checked, but any left over make the final delete,
            // and so the result, false. When listFiles returns null, only that delete is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }
    }
}
