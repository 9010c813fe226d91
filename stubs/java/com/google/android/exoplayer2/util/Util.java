// Stand-in for ExoPlayer 2.8 (not the vendor's code): the user-agent helper.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Util {
    private Util() {
    }

    /** Returns "applicationName/versionName (Linux;Android release)". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Omits the trailing ExoPlayerLib version that ExoPlayer's own user agent ends with.
        return applicationName + "/" + versionName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}
