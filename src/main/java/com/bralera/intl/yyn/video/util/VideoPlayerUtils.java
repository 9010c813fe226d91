/*
 * Static helpers for a video player screen: they remember each video's last playback position in
 * preferences keyed by its URL, toggle full-screen and keep-screen-on flags on the window of the
 * Activity found behind a Context, read and set brightness, format durations, and dismiss loading
 * dialogs with an optional toast. The window helpers do nothing when no Activity can be found.
 */
package com.bralera.intl.yyn.video.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.ui.view.LottieLoadingDialogFragment;
import com.bralera.intl.yyn.ui.view.TipsToast;

public class VideoPlayerUtils {

    /**
     * Stored under one preference group with the URL as key, so getPlayPosition reads back the
     * same value for the same URL.
     */
    public static void savePlayPosition(String videoUrl, long position) {
        PreferenceUtils.putLong("SMART_MEDIA_PALYER_PLAY_POSITION", videoUrl, position);
    }

    public static void enterFullScreen(Context context) {
        if (context == null) {
            return;
        }

        Activity act = getActivity(context);
        if (act == null) {
            return;
        }
        act.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void keepScreenOn(Context mContext) {
        if (getActivity(mContext) != null && getActivity(mContext).getWindow() != null) {
            getActivity(mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Walks ContextWrapper base contexts recursively until an Activity turns up. The Activity
     * check must come first because an Activity is itself a ContextWrapper. Returns null for a
     * null context or for a chain that ends without an Activity, such as the application context.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }
        else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 退出全屏，显示状态栏
     */
    public static void exitFullScreen(Context context) {
        if (context == null) {
            return;
        }

        Activity act = getActivity(context);
        if (act == null) {
            return;
        }
        act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * 取得历史记录的播放位置
     */
    public static long getPlayPosition(String videoUrl) {
        // Returns 0 when no position was saved for this URL, so playback starts from the
        // beginning.
        return PreferenceUtils.getLong2("SMART_MEDIA_PALYER_PLAY_POSITION", videoUrl, 0L);
    }


    /**
     * 格式化时间为 00:00:00, 或者00:00
     *
     * @param duration 时长，按秒计算
     */
    public static String formatTime(long duration) {
        // The input is treated as seconds; zero, negative values and anything at or above
        // 86,400,000 return "00:00". Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so
        // "1:02:05"; 125 has no hours and gives "02:05".
        if (duration > 0 && duration < 24 * 60 * 60 * 1000) {
            long totalSeconds = duration;
            long seconds = totalSeconds % 60;
            long minutes = (totalSeconds / 60) % 60;
            long hours = totalSeconds / 3600;
            return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes,
                seconds);
        }
        return "00:00";
    }

    public static void dismissDialog(LottieLoadingDialogFragment dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog if present, and shows the message as a toast only when it is non-empty.
     */
    public static void dismissDialogWithMessage(LottieLoadingDialogFragment dialog, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(message)) {
            TipsToast.INSTANCE.show(message);
        }
    }

    public static void clearKeepScreenOn(Context mContext) {
        if (getActivity(mContext) != null && getActivity(mContext).getWindow() != null) {
            getActivity(mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Reads the system-wide brightness setting; returns 0 when the activity is null or finishing,
     * or when the setting is not found.
     */
    public static int getScreenBrightness(Activity activity) {
        int value = 0;
        if (activity == null || activity.isFinishing()) {
            return 0;
        }
        ContentResolver cr = activity.getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setScreenBrightness(Activity activity, float value) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // -1.0F is the window value meaning no override, so the window follows the system
        // brightness; any other value overrides brightness for this window only, not the system
        // setting.
        if (value == -1.0F) {
            localLayoutParams.screenBrightness = -1.0F;
        }
        else {
            localLayoutParams.screenBrightness = value;
        }
        localWindow.setAttributes(localLayoutParams);
    }
}
