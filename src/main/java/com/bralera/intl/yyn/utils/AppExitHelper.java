/*
 * Implements press-back-twice-to-exit. The first call arms a static flag, shows a hint and
 * schedules a message that disarms it after two seconds. A second call while the flag is armed
 * clears the network, foreground/background, location and sensor managers, finishes the given
 * activity and ends the process.
 */
package com.bralera.intl.yyn.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.badoo.mobile.util.WeakHandler;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.AppSensorManager;
import com.bralera.intl.yyn.manager.ForeBackgroundTaskManager;
import com.bralera.intl.yyn.manager.LocationManager;
import com.bralera.intl.yyn.manager.NetworkStateManager;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.view.TipsToast;

public class AppExitHelper {

    /**
     * Shared by every caller, so a first press in one activity and a second press in another still
     * exits.
     */
    private static boolean exitPending = false;
    private static WeakHandler exitHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            exitPending = false;
            return true;
        }
    });

    public static void handleBackExit(Activity activity) {
            if (!exitPending) {
                exitPending = true;

                TipsToast.INSTANCE.show(R.string.press_again_exit);
                // The message carries nothing; its only effect is resetting exitPending through
                // the callback above.
                exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
            } else {
                NetworkStateManager.INSTANCE.clear(TravelApplication.getInstance());
                ForeBackgroundTaskManager.INSTANCE.clear(TravelApplication.getInstance());
                LocationManager.INSTANCE.clear(TravelApplication.getInstance());
                AppSensorManager.INSTANCE.clear(TravelApplication.getInstance());

                activity.finish();

                System.exit(0);
            }
    }
}
