/*
 * Queries about installed packages and the device: whether a package is installed, this app's
 * version code and install state, and API-level checks. The version and install queries share
 * getPackageInfo, which returns null for a null context or a failed lookup, and each caller maps
 * that null to a fixed fallback.
 */
package com.bralera.intl.yyn.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bralera.intl.yyn.system.TravelApplication;

import logging.core.Logger;

import java.util.List;

public final class PackageUtils {

  /**
   * 判断应用是否已安装
   *
   * @param packageName 包名
   * @return 是否安装
   */
  public static boolean isPackageInstalled(String packageName) {
    // Scans every package returned to this app and compares names case-insensitively, so a null
    // name never matches. From API 30 on, the list holds only packages visible under the
    // package-visibility rules.
    PackageManager packageManager = TravelApplication.getInstance().getPackageManager();
    List<PackageInfo> packages = packageManager.getInstalledPackages(0);
    for (PackageInfo app : packages) {
      if (app.packageName.equalsIgnoreCase(packageName)) {
        return true;
      }
    }
    return false;
  }

  // 版本号、安装状态和系统版本判断

  /**
   * 当前应用的versionCode，读取失败时为0
   */
  public static int getVersionCode(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? 0 : info.versionCode;
  }

  /**
   * 是否为新安装(首次安装后未升级过)：首次安装时间与最后更新时间相同。读取失败时按新安装处理。
   */
  public static boolean isFreshInstall(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null || info.firstInstallTime == info.lastUpdateTime;
  }

  /**
   * Android 5.0(API 21)及以上
   */
  public static boolean isAndroidLollipop() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  /**
   * Android 6.0(API 23)及以上，运行时权限从此版本开始
   */
  public static boolean isAndroidMarshmallow() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * Flag 0 requests only the basic package fields; a missing package is logged and gives null.
   */
  private static PackageInfo getPackageInfo(Context context) {
    if (context == null) {
      return null;
    }
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.error(e);
    }
    return null;
  }
}
