/*
 * This headless fragment asks for a set of permissions and reports the outcome to an
 * APermissions.Callback. request() narrows the set to the permissions not yet granted, then either
 * calls onGranted at once or shows the system dialog, whose answer becomes onGranted or
 * onResultDenied. startSettings4Permissions() opens the app's settings screen instead, and
 * onActivityResult re-checks on return, giving onResultGranted or onDenied. The callback and
 * permissions must be set, through the constructor or the internal setters, before either entry
 * point runs.
 */
package com.bralera.android.typermission

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment

class PermissionsFragment : Fragment {

  private var callback: APermissions.Callback? = null;
  private var permissions: Array<out String>? = null

  constructor() : super()

  constructor(callback: APermissions.Callback?, permissions: Array<out String>?) : this() {
    this.permissions = permissions;
    this.callback = callback;
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The callback and permission array are never written to a bundle, so keeping this instance is
    // what lets them survive a configuration change while a request is pending.
    retainInstance = true
  }

  private fun argsCheck(): Boolean {
    return permissions != null && permissions!!.isNotEmpty() || PermissionHelper2.isMarshmallowOrLater
  }

  private fun contextCheck(): Boolean {
    // This guards the result handlers against delivering to a detached fragment or a finishing
    // activity.
    return activity != null && !requireActivity().isFinishing() && isAdded
  }

  internal fun setCallback(callback: APermissions.Callback?) {
    this.callback = callback
  }

  internal fun callbackNotNull(): Boolean {
    return callback != null
  }

  internal fun permissionsNotNull(): Boolean {
    return permissions != null
  }

  @TargetApi(Build.VERSION_CODES.M)
  fun request() {
    if (!argsCheck()) {
      if (callback != null) {
        callback!!.onGranted()
      }
      return
    }
    val list = mutableListOf<String>()
    activity?.let {
      if (permissions != null && permissions!!.isNotEmpty()) {
        // When activity is null, no check runs, list stays empty, and the callback gets onGranted.
        list.addAll(PermissionHelper2.getDeniedPermissions(it, permissions))
      }
    }

    if (list.size > 0) {
      // The dialog and the settings screen share one request code; onActivityResult ignores
      // results that carry any other code.
      requestPermissions(list.toTypedArray(), DEFAULT_REQUESTCODE)
    } else {
      if (callback != null) {
        callback!!.onGranted()
      }
    }
  }

  fun startSettings4Permissions() {
    if (!argsCheck()) {
      if (callback != null) {
        callback!!.onResultGranted()
      }
      return
    }
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", activity?.packageName, null)
    startActivityForResult(intent, DEFAULT_REQUESTCODE)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (!contextCheck() || !argsCheck()) {
      return
    }
    if (callback == null) {
      return
    }
    if (requestCode != DEFAULT_REQUESTCODE) {
      return
    }
    if (permissions == null) {
      return
    }
    val list: MutableList<String> = ArrayList()
    // Each permission is checked separately, so the denied list names exactly the ones still
    // missing after the user returns from settings.
    for (permission in permissions!!) {
      if (activity == null)
        continue
      if (!PermissionHelper2.hasAllPermissions(requireActivity(), permission)) {
        list.add(permission)
      }
    }
    if (list.isEmpty()) {
      if (callback != null) {
        callback!!.onResultGranted()
      }
    } else {
      if (callback != null) {
        callback!!.onDenied(list)
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    if (requestCode != DEFAULT_REQUESTCODE && !contextCheck()) {
      return
    }
    val list = mutableListOf<String>()
    // If the two arrays differ in length, list stays empty, and the result is reported as
    // onGranted.
    if (permissions.size == grantResults.size) {
      for (i in grantResults.indices) {
        val permission = permissions[i]
        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          list.add(permission)
        }
      }
    }
    if (list.isEmpty()) {
      if (callback != null) {
        callback!!.onGranted()
      }
    } else {
      if (callback != null) {
        callback!!.onResultDenied(list)
      }
    }
  }

  internal fun setPermissions(permissions: Array<out String>?) {
    this.permissions = permissions
  }

  companion object {
    private const val DEFAULT_REQUESTCODE = 666
  }
}
