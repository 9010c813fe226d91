/*
 * Classifies the active network connection as a small integer: 4 for Wi-Fi, 3 for 4G, 2 for 3G, 1
 * for 2G, and 0 for no connection or anything unrecognised. A label string is first built from the
 * connection type and mobile subtype. The final switch then maps that label to the number.
 */
package com.tencent.translator.module.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class NetworkType {
    /**
     * The context must not be null, since getSystemService is called on it directly.
     */
    public static int getNetworkType(Context context) {
        // get ConnectivityManager
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // get Connectivity status
        String type = "";
        if (cm != null) {
            NetworkInfo activeNetWorkInfo = cm.getActiveNetworkInfo();
            if (activeNetWorkInfo != null && activeNetWorkInfo.isConnected()) {
                if (activeNetWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "WIFI";
                } else if (activeNetWorkInfo.getType() ==
                        ConnectivityManager.TYPE_MOBILE) {
                    // The subtype name is kept as the label so the default branch can still match
                    // names like "WCDMA" when the numeric subtype is not listed.
                    type = activeNetWorkInfo.getSubtypeName();
                    // The current is mobile connected
                    int networkType = activeNetWorkInfo.getSubtype();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            type = "3G";
                            break;
                        default:
                            // Because && binds tighter than ||, each SDK check pairs with its own
                            // constant, and that constant is compared only when the platform is at
                            // least that version.
                            if (Build.VERSION.SDK_INT >= 11
                                    && networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                                type = "4G";
                            } else if (Build.VERSION.SDK_INT >= 11
                                    && networkType == TelephonyManager.NETWORK_TYPE_EHRPD
                                    || Build.VERSION.SDK_INT >= 9
                                    && networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                                    || Build.VERSION.SDK_INT >= 13
                                    && networkType == TelephonyManager.NETWORK_TYPE_HSPAP
                                    || type.equalsIgnoreCase("TD-SCDMA")
                                    || type.equalsIgnoreCase("WCDMA")
                                    || type.equalsIgnoreCase("CDMA2000")) {
                                type = "3G";
                            }
                            // An unmatched mobile subtype keeps its subtype name as the label,
                            // which the final switch turns into 0.
                            break;
                    }
                }
            }
        }
        // Connections that are neither Wi-Fi nor mobile, such as Ethernet or Bluetooth, leave the
        // label empty and also map to 0.
        switch (type) {
            case "WIFI":
                return 4;
            case "2G":
                return 1;
            case "3G":
                return 2;
            case "4G":
                return 3;
            default:
                return 0;
        }
    }
}
