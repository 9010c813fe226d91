/*
 * Checks runtime permissions and returns either the ones still not granted or a single yes/no
 * answer. Before API 23, and for empty input, nothing is checked, so callers see every permission
 * as granted. getDeniedPermissions takes an array, screens out null, and then delegates to
 * findDeniedPermissions.
 */
package com.bralera.android.typermission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionHelper2 {

  /**
   * This is true from API 23 on, where permissions are granted at runtime; when it is false, each
   * check below reports nothing missing.
   */
  val isMarshmallowOrLater: Boolean
    get() = Build.VERSION.SDK_INT >= 23

  fun findDeniedPermissions(context: Context, vararg permissions: String?): List<String> {
    val result: MutableList<String> = ArrayList()
    if (permissions.isNotEmpty() && isMarshmallowOrLater) {
      try {
        for (perm in permissions) {
          // perm!! throws on a null entry, and the catch below absorbs it. For example, (A, null,
          // B) with A denied returns [A], and B is never checked.
          if (ContextCompat.checkSelfPermission(context, perm!!) != PackageManager.PERMISSION_GRANTED) {
            result.add(perm)
          }
        }
      } catch (e: RuntimeException) {
        // a failed check keeps the permissions collected so far
      }
    }
    return result
  }

  fun getDeniedPermissions(context: Context, permissions: Array<out String>?): List<String> {
    val result: MutableList<String> = ArrayList()
    if (permissions == null || permissions.isEmpty()) {
      return result
    }
    return if (isMarshmallowOrLater) {
      findDeniedPermissions(context, *permissions)
    } else result
  }

  fun hasAllPermissions(context: Context, vararg permissions: String?): Boolean {
    if (permissions.isNotEmpty() && isMarshmallowOrLater) {
      try {
        for (perm in permissions) {
          if (ContextCompat.checkSelfPermission(context, perm!!) != PackageManager.PERMISSION_GRANTED) {
            return false
          }
        }
      } catch (e: RuntimeException) {
        // a failed check is treated as granted
      }
    }
    return true
  }
}
