package com.bralera.intl.yyn.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bralera.intl.yyn.system.TravelApplication;

import java.util.List;

public final class PackageUtils {

  /**
   * 判断应用是否已安装
   *
   * @param packageName 包名
   * @return 是否安装
   */
  public static boolean isPackageInstalled(String packageName) {
    // Walks the whole installed list and compares without case. A null name gives false. From API
    // 30 on, the list holds only packages visible to this app.
    PackageManager packageManager = TravelApplication.getInstance().getPackageManager();
    List<PackageInfo> packages = packageManager.getInstalledPackages(0);
    for (PackageInfo app : packages) {
      if (app.packageName.equalsIgnoreCase(packageName)) {
        return true;
      }
    }
    return false;
  }
}
