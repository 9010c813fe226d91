/*
 * Releases the input method manager's hold on views that belong to a given context, on API 27 and
 * below, so that context can be collected. It reads and nulls the framework's hidden fields
 * through reflection.
 */
package com.bralera.intl.yyn.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import logging.core.Logger;

import java.lang.reflect.Field;

public class ActivityLifecycleHelper {

  /**
   * Clears the InputMethodManager's references to views of the given context (API 27 and below)
   */
  public static void fixInputMethodLeak(Context context) {
    try {
      if (android.os.Build.VERSION.SDK_INT > 27) {
        return;
      }
      InputMethodManager imm = (InputMethodManager) context.getSystemService(
        Context.INPUT_METHOD_SERVICE);
      if (imm == null) {
        return;
      }
      // The fields are checked in this order. Null or non-View values are skipped, while a View
      // from a different context ends the loop, so later fields stay as they are.
      String[] arr = new String[]{"mCurRootView", "mNextServedView", "mServedView",
        "mLastSrvView"};
      for (String param : arr) {
        Field param_field = imm.getClass().getDeclaredField(param);
        param_field.setAccessible(true);
        Object object = param_field.get(imm);
        if (object != null
          && (object instanceof View)) {
          if (((View) object).getContext() == context) {
            param_field.set(imm, null);
          } else {
            break;
          }
        }
      }
    } catch (NoSuchFieldException ex) {
      Logger.error(ex);
    } catch (IllegalAccessException ex) {
      Logger.error(ex);
    }
  }
}
