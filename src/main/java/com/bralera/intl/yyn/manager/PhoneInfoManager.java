/*
 * Collects device facts once at start-up and serves them from fields. init measures the default
 * display, takes the longer side as height and the shorter as width, derives dp sizes and reads
 * the status bar height, then resolves a device identifier and a cleaned model name. The
 * identifier tries a system setting, a stored preference, the telephony device id, ANDROID_ID and
 * a random UUID in turn, and is saved so later runs reuse it. Real screen height and
 * navigation-bar height are computed on demand.
 */
package com.bralera.intl.yyn.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.PackageUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public enum PhoneInfoManager {
    INSTANCE;

    /**
     * Filled lazily by getScreenRealHeightCompact and never reset, so a display change after the
     * first read is not reflected.
     */
    private static @NonNull volatile Point[] mRealSizes = new Point[2];
    private String mProductType;
    private int mScreenWidthPx;
    private int mScreenHeightPx;
    private int mScreenWidthDp;
    private int mScreenHeightDp;
    private int mDensityDpi;
    private float mDensity;
    private int mStatusBarHeight;
    private String mImei;

    @SuppressLint("HardwareIds")
    public String calculateImei() {
        ContentResolver cr = TravelApplication.getInstance().getApplicationContext().getContentResolver();
        String imei = "";
        if (!PackageUtils.isAndroidMarshmallow()) {
            imei = Settings.System.getString(cr, "imei");
        }
        if (!illegalImei(imei)) {
            return imei;
        }

        imei = PreferenceUtils.getString2("sp_common_system", "imei", "");
        if (!illegalImei(imei)) {
            return imei;
        }
        // Below M the device id is read with no runtime check; from M on only when
        // READ_PHONE_STATE is granted. A thrown exception leaves imei as it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(TravelApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyMgr = (TelephonyManager) TravelApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyMgr.getDeviceId();
            } catch (Exception ex) {
                timber.log.Timber.e(ex);
            }
        }
        if (illegalImei(imei)) {
            String androidId = Settings.Secure.getString(TravelApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID is taken only when illegalAndroidId accepts it.
            if (!illegalAndroidId(androidId)) {
                imei = androidId;
            }
        }
        if (illegalImei(imei)) {
            // Last resort: a random UUID with its four dashes removed, 32 hex characters; each
            // call that gets this far makes a new one, so it is saved below.
            imei = UUID.randomUUID().toString().replace("-", "");
        }
        if (!PackageUtils.isAndroidMarshmallow()) {
            try {
                Settings.System.putString(cr, "imei", imei);
            } catch (Exception ex) {
                timber.log.Timber.e(ex);
            }
        }
        // Saved to preferences, so the next call returns it at the preference step.
        PreferenceUtils.putString("sp_common_system", "imei", imei);
        return imei;
    }

    private String genProductType() {
        // Strips colons, braces, spaces, square brackets and both quote characters from the model,
        // e.g. "My Phone [X]" becomes "MyPhoneX".
        return Build.MODEL.replaceAll("[:{} \\[\\]\"']*", "");
    }

    public float getDensity() {
        return mDensity;
    }

    public int getDensityDpi() {
        return mDensityDpi;
    }

    public String getImei() {
        return mImei;
    }

    /**
     * Reads framework resources by name; returns 0 if the framework reports no navigation bar, a
     * resource is missing, or anything throws.
     */
    private int getNormalNavigationBarHeight() {
        try {
            Resources res = TravelApplication.getInstance().getResources();
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                boolean hasNavigationBar = res.getBoolean(id);
                if (hasNavigationBar) {
                    id = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (id > 0) {
                        return res.getDimensionPixelSize(id);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getProductType() {
        return mProductType;
    }

    public int getScreenContentHeightPx() {
        // Uses the longer-side height from init, whatever the current orientation.
        return mScreenHeightPx - getStatusBarHeight();
    }

    public int getScreenHeightDp() {
        return mScreenHeightDp;
    }

    public int getScreenHeightPx() {
        return mScreenHeightPx;
    }

    public int getScreenRealHeightCompact(@Nullable Context context) {
        // Below API 17 this falls back to the metrics height from init; from API 17 on it returns
        // the full physical display height for the current orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return INSTANCE.getScreenHeightPx();
        }
        // real sizes are cached per orientation: 0 portrait, 1 otherwise
        int index = 0;
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            index = 1;
        }
        if (mRealSizes[index] == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Without a window manager nothing is cached, so the next call tries the lookup again.
            if (windowManager == null) {
                return INSTANCE.getScreenHeightPx();
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            mRealSizes[index] = point;
        }
        return mRealSizes[index].y;
    }

    public int getScreenWidthDp() {
        return mScreenWidthDp;
    }

    public int getScreenWidthPx() {
        return mScreenWidthPx;
    }

    public int getSmartBarHeight() {
        // Returns the navigation bar height only when both checks pass and the
        // mz_smartbar_auto_hide setting is not 1; otherwise 0.
        if (isMeizu() && hasSmartBar()) {
            int autoHideInt = Settings.System.getInt(TravelApplication.getInstance().getContentResolver(), "mz_smartbar_auto_hide", 0);
            boolean autoHide = autoHideInt == 1;
            if (autoHide) {
                return 0;
            }
            return getNormalNavigationBarHeight();
        } else {
            return 0;
        }
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    public boolean hasSmartBar() {
        try {
            // A reflective Build.hasSmartBar() call is tried first; if it is absent or fails, the
            // device name decides, and only "mx2" gives true.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
        if (Build.DEVICE.equals("mx2")) {
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }
        return false;
    }

    /**
     * Must run before the getters, which otherwise return 0 or null. Example: a 1080x2340 display
     * at density 2.75 gives width 1080 px and height 2340 px in either orientation, and 392 by 850
     * dp after int truncation of 392.7 and 850.9.
     */
    public void init(Application application) {
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mScreenHeightPx = Math.max(metrics.heightPixels, metrics.widthPixels);
        mScreenWidthPx = Math.min(metrics.heightPixels, metrics.widthPixels);
        mDensityDpi = metrics.densityDpi;
        mDensity = metrics.density;
        mScreenHeightDp = (int) (mScreenHeightPx / mDensity);
        mScreenWidthDp = (int) (mScreenWidthPx / mDensity);
        int resourceId = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = application.getResources().getDimensionPixelSize(resourceId);
        mImei = calculateImei();
        mProductType = genProductType();
    }

    private boolean illegalAndroidId(String androidId) {
        // Rejects empty ids, ids shorter than 10 characters and one fixed known value.
        return TextUtils.isEmpty(androidId) || androidId.equals("9774d56d682e549c") ||
                androidId.length() < 10;
    }

    private boolean illegalImei(String imei) {
        // Rejects empty values and one fixed placeholder value.
        return TextUtils.isEmpty(imei) || imei.equals("000000000000000");
    }

    public boolean isMeizu() {
        return Build.MANUFACTURER.equalsIgnoreCase("Meizu");
    }

    @Override
    public String toString() {
        return "PhoneInfoManager{" +
                "mScreenWidthPx=" + mScreenWidthPx +
                ", mScreenHeightPx=" + mScreenHeightPx +
                ", mScreenWidthDp=" + mScreenWidthDp +
                ", mScreenHeightDp=" + mScreenHeightDp +
                ", mDensityDpi=" + mDensityDpi +
                ", mDensity=" + mDensity +
                ", mStatusBarHeight=" + mStatusBarHeight +
                ", mImei='" + mImei + '\'' +
                '}';
    }

    public void clear(Application application) {

    }
}
