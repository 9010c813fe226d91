/*
 * Two checks on the device's external storage: whether it is too full or unavailable, and which
 * cache directory to write to; both start from the mounted state.
 */
package com.bralera.intl.yyn.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bralera.intl.yyn.system.TravelApplication;

import logging.core.Logger;

import java.io.File;

/**
 * 存储空间与缓存目录
 */
public final class StorageUtils {

    /**
     * 外部存储可用空间低于此值(10MB)时视为空间不足
     */
    private static final long LOW_STORAGE_THRESHOLD = 10L * 1024 * 1024;

    /**
     * 外部存储未挂载或可用空间不足10MB时为true。读取空间失败时不视为不足。
     */
    public static boolean isExternalStorageLow() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return statFs.getAvailableBytes() < LOW_STORAGE_THRESHOLD;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * 应用缓存目录的路径，以分隔符结尾：外部存储可用时为外部缓存目录，否则为内部缓存目录。
     */
    public static String getCachePath() {
        Context context = TravelApplication.getInstance();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal
        // directory covers that case too.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
