/*
 * Application class that keeps a static reference to itself and installs MultiDex. On startup in
 * the main process it sets the default locale, initialises device info, starts StarterManager
 * unless the privacy policy was updated, and registers activity lifecycle callbacks. Those
 * callbacks count started activities to detect moves between foreground and background, reporting
 * each to ForeBackgroundTaskManager. They also keep a public static flag for whether MainActivity
 * is between resume and destroy.
 */
package com.bralera.intl.yyn.system;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.tencent.rtmp.TXLiveBase;
import com.bralera.intl.yyn.manager.DeviceManager;
import com.bralera.intl.yyn.manager.ForeBackgroundTaskManager;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.manager.UploadLogManager;
import com.bralera.intl.yyn.ui.MainActivity;
import com.bralera.intl.yyn.utils.ProcessUtils;

import timber.log.Timber;

import java.util.Locale;

public class TravelApplication extends Application {

    /**
     * Assigned in the constructor, so getInstance works before onCreate runs.
     */
    private static TravelApplication instance;
    /**
     * Count of activities between onStart and onStop; zero means no activity is visible.
     */
    private int startedActivityCount = 0;
    /**
     * Set on MainActivity resume and cleared only on destroy, so it stays true while MainActivity
     * is paused or stopped.
     */
    public static boolean isMainActivityRun = false;

    public TravelApplication() {
        new Handler();
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public static synchronized TravelApplication getInstance() {
        return instance;
    }

    public void configMediaPlayer() {
        try {
            // Catching Throwable means errors from the player SDK, not only exceptions, are logged
            // instead of propagating.
            TXLiveBase.setConsoleEnabled(false);
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * Also true before the first activity starts.
     */
    public boolean isBackground() {
        return (startedActivityCount == 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 只在主进程中初始化
        if (!ProcessUtils.isCurrentProcess(this.getPackageName())) {
            // Other processes skip everything below, including the lifecycle tracking, so
            // isBackground there always stays true.
            return;
        }

        Locale.setDefault(Locale.ENGLISH); // 改变 android 默认的 local language
        DeviceManager.INSTANCE.init(this);    // 初始化设备信息

        if (!StartupManager.isPrivacyPolicyUpdated()) {
            StarterManager.INSTANCE.start(this);
        }

        // 跟踪前后台切换及 MainActivity 的运行状态
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // Only the step from 0 to 1 counts as entering the foreground; switching
                // activities does not fire, because the new one starts before the old one stops.
                if (startedActivityCount == 1) {

                    // 前台
                    Timber.i("app 切换至前台...");
                    ForeBackgroundTaskManager.INSTANCE.execute(false);

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof MainActivity) {
                    isMainActivityRun = true;
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                // Only the step from 1 to 0 reports background, with execute(true); foreground
                // uses execute(false).
                if (startedActivityCount == 0) {

                    // 后台
                    Timber.i("app 切换至后台...");
                    ForeBackgroundTaskManager.INSTANCE.execute(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    isMainActivityRun = false;
                }
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        UploadLogManager.INSTANCE.exit();
    }
}
