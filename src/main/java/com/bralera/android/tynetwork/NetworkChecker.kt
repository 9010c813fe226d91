/*
 * Reports whether the device has working internet access. On API 23 and above it reads the active
 * network's capabilities from ConnectivityManager. On older versions it defers to
 * NetworkUtils.isConnected.
 */
package com.bralera.android.tynetwork

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresPermission
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils

object NetworkChecker {

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkConnected(): Boolean {

        var isRealConnected = false

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            try {
                val connectivityManager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null capabilities result leaves the answer false.
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                // 网络已验证可用且不是强制门户网络才算真的联网
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)
                ) {
                    isRealConnected = true
                }
            } catch (e: Exception) {
                // Any failure is printed, and the method returns false instead of throwing.
                e.printStackTrace()
            }

        } else {

            isRealConnected = NetworkUtils.isConnected()
        }

        return isRealConnected
    }
}
