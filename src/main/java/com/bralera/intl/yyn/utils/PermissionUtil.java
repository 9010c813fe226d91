/*
 * Checks, requests and follows up runtime permissions for a FragmentActivity. Requests go out with
 * request code 109, and the activity is expected to forward its permission results to
 * onRequestPermissionsResult. That method reports each grant to the listener and, on any denial,
 * shows a ConfirmDialog explaining the first denied permission. Confirming either asks again or
 * opens the app's system settings with request code 110, which handleSettingsResult recognizes;
 * cancelling finishes the activity.
 */
package com.bralera.intl.yyn.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.ConfirmDialog;
import logging.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限管理工具
 *
 */

public class PermissionUtil {

  /**
   * Explanation text per permission, filled once when the class loads. Both storage permissions
   * share one text and both location permissions another. A permission missing from the map gives
   * a null dialog message.
   */
  private static final Map<String, String> permissionMessages = new HashMap<>();

  static {
    permissionMessages.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
      CodeUtil.getStringById(R.string.tr_permission_storage_desc));
    permissionMessages.put(Manifest.permission.READ_EXTERNAL_STORAGE,
      CodeUtil.getStringById(R.string.tr_permission_storage_desc));
    permissionMessages.put(Manifest.permission.READ_PHONE_STATE,
      CodeUtil.getStringById(R.string.tr_permission_phone_desc));
    permissionMessages.put(Manifest.permission.CAMERA,
      CodeUtil.getStringById(R.string.tr_permission_camera_desc));
    permissionMessages.put(Manifest.permission.ACCESS_COARSE_LOCATION,
      CodeUtil.getStringById(R.string.tr_permission_location_desc));
    permissionMessages.put(Manifest.permission.ACCESS_FINE_LOCATION,
      CodeUtil.getStringById(R.string.tr_permission_location_desc));
    permissionMessages.put(Manifest.permission.RECORD_AUDIO,
      CodeUtil.getStringById(R.string.tr_permission_record_audio_desc));
  }

  /**
   * 获取未授予的权限
   */
  public static List<String> getDeniedPermissions(Context context, @NonNull String... permissions) {
    // A RuntimeException from the check stops the loop, and the permissions found denied up to
    // that point are returned.
    List<String> denied = new ArrayList<>();
    try {
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(context,
          permission) != PackageManager.PERMISSION_GRANTED) {
          denied.add(permission);
        }
      }

    } catch (RuntimeException e) {
      Logger.error(e);
    }

    return denied;
  }

  /**
   * 请求单个权限
   */
  public static void requestPermission(FragmentActivity activity, String need) {
    // 109 must match the case in onRequestPermissionsResult, or the result is ignored there.
    ActivityCompat.requestPermissions(activity, new String[]{need},
      109);
  }

  /**
   * 请求多个权限
   */
  public static void requestPermissions(FragmentActivity activity, String[] need) {
    ActivityCompat.requestPermissions(activity, need,
      109);
  }

  public static void onRequestPermissionsResult(final FragmentActivity activity, int requestCode,
                                                @NonNull final String[] permissions,
                                                @NonNull int[] grantResults,
                                                @Nullable PermissionResultListener listener) {
    // Results with any other request code are ignored. An empty grantResults, as when a request is
    // interrupted, reports nothing and shows no dialog.
    switch (requestCode) {
      case 109: {
        final List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
              listener.onPermissionGranted(permissions[i]);
            }
          } else {
            deniedPermissions.add(permissions[i]);
          }
        }
        // Only the first denied permission chooses the dialog message, but the re-request sends
        // every denied permission.
        if (deniedPermissions.size() > 0) {
          // True when the user denied earlier without choosing not to be asked again, so the
          // system prompt can still appear. Otherwise the settings screen is offered instead.
          if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
            deniedPermissions.get(0))) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(
              permissionMessages.get(deniedPermissions.get(0)), "",
              CodeUtil.getStringById(R.string.tr_pop_reset_permission),
              CodeUtil.getStringById(R.string.tr_pop_exit));
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
              @Override
              public void onConfirm() {
                String[] denied = new String[deniedPermissions.size()];
                denied = deniedPermissions.toArray(denied);
                ActivityCompat
                  .requestPermissions(activity, denied, 109);
              }

              @Override
              public void onCancel() {
                activity.finish();
              }
            });
            dialog.showDialog(activity.getSupportFragmentManager(), "");
          } else {

            ConfirmDialog dialog = ConfirmDialog.newInstance(
              permissionMessages.get(deniedPermissions.get(0)), "",
              CodeUtil.getStringById(R.string.tr_pop_reset_permission),
              CodeUtil.getStringById(R.string.tr_pop_exit));
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
              @Override
              public void onConfirm() {

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                // Started for result with 110 so that handleSettingsResult can run the follow-up
                // when the user returns.
                activity.startActivityForResult(intent, 110);
              }

              @Override
              public void onCancel() {
                activity.finish();
              }
            });
            dialog.showDialog(activity.getSupportFragmentManager(), "");
          }
        }
        break;
      }
    }
  }

  public interface PermissionResultListener {

    void onPermissionGranted(String s);
  }

  /**
   * resultCode and data are not read; the runnable runs whenever the code is 110, so it has to
   * check the permissions again itself.
   */
  public static void handleSettingsResult(int requestCode, int resultCode, Intent data,
                                          Runnable runnable) {
    if (requestCode == 110) {
      if (runnable != null) {
        runnable.run();
      }
    }
  }
}
