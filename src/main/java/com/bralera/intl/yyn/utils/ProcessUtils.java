/*
 * Compares a given name with the current process name, which getCurrentProcessName resolves
 * through several fallbacks in turn, the first non-empty answer winning; readCmdline supplies the
 * second of them. No state is kept, so every call repeats the lookup.
 */
package com.bralera.intl.yyn.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bralera.intl.yyn.system.TravelApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 进程相关判断
 */
public final class ProcessUtils {

    /**
     * 当前进程名是否等于processName，例如传入包名即判断是否为主进程。进程名取不到时返回false。
     */
    public static boolean isCurrentProcess(String processName) {
        return !TextUtils.isEmpty(processName) && processName.equals(getCurrentProcessName());
    }

    /**
     * API 28起直接读取；取不到时依次从/proc/self/cmdline和ActivityManager中查找，都失败时为null。
     */
    private static String getCurrentProcessName() {
        // Application.getProcessName exists only from API 28, so older devices go straight to the
        // fallbacks.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = readCmdline();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // The last fallback needs the application instance; without it the lookup ends with null.
        Context context = TravelApplication.getInstance();
        ActivityManager manager = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            // cmdline holds NUL-separated arguments; the name is the bytes before the first NUL,
            // at most 256 of them, and a read of -1 leaves end at 0 and gives null.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
