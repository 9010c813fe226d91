/*
 * Null-tolerant readers for Intent extras and Bundle values. Most getters check, in order, that
 * the container exists, holds the key, maps it to a non-null value and that the value has the
 * expected Java type, and only then read it. Any other case, and an exception inside that guarded
 * read, gives the caller's default or null. The Intent variants either pass getExtras() to a
 * Bundle variant or repeat the same checks on it.
 */
package com.bralera.intl.yyn.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.core.Logger;

import java.util.ArrayList;

public class IntentUtils {


  /**
   * A null intent or missing extras gives defaultValue; the key lookup itself is guarded inside
   * getStringOrDefault.
   */
  public static String getStringExtra(@Nullable Intent intent,
                                      @NonNull String extraKey, String defaultValue) {
    if (intent != null) {
      Bundle extras = intent.getExtras();
      return getStringOrDefault(extras, extraKey, defaultValue);
    }

    return defaultValue;
  }

  /**
   * A key mapped to null or to a non-String, for example an Integer 5, gives defaultValue instead
   * of a failed cast. Any exception from the bundle is logged and also gives defaultValue.
   */
  public static String getStringOrDefault(@Nullable Bundle bundle,
                                          @NonNull String extraKey, String defaultValue) {
    try {
      if (bundle != null && bundle.containsKey(extraKey)
        && bundle.get(extraKey) != null
        && bundle.get(extraKey) instanceof String) {
        return bundle.getString(extraKey);
      }
    } catch (Exception e) {
      Logger.error(e);
    }

    return defaultValue;
  }

  /**
   * Only a real Boolean counts; a String "true" returns defaultValue.
   */
  public static boolean getBooleanValue(@Nullable Bundle bundle, @NonNull String extraKey,
                                        boolean defaultValue) {
    try {
      if (bundle != null && bundle.containsKey(extraKey)
        && bundle.get(extraKey) != null
        && bundle.get(extraKey) instanceof Boolean) {
        return bundle.getBoolean(extraKey, defaultValue);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return defaultValue;
  }

  /**
   * Same checks as getBooleanValue, applied to intent.getExtras() with the intent null check
   * folded into the same condition.
   */
  public static boolean getBooleanExtra(@Nullable Intent intent, @NonNull String extraKey,
                                        boolean defaultValue) {
    try {
      if (intent != null && intent.getExtras() != null
        && intent.getExtras().containsKey(extraKey)
        && intent.getExtras().get(extraKey) != null
        && intent.getExtras().get(extraKey) instanceof Boolean) {
        return intent.getExtras().getBoolean(extraKey, defaultValue);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return defaultValue;
  }

  /**
   * Only a Double matches; a Float or Integer extra gives defaultValue, with no widening.
   */
  public static double getDoubleExtra(@Nullable Intent intent, @NonNull String extraKey,
                                      double defaultValue) {
    try {
      if (intent != null && intent.getExtras() != null
        && intent.getExtras().containsKey(extraKey)
        && intent.getExtras().get(extraKey) != null
        && intent.getExtras().get(extraKey) instanceof Double) {
        return intent.getExtras().getDouble(extraKey, defaultValue);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return defaultValue;
  }


  /**
   * Delegates to getIntValue, so a Long extra such as 5L does not match Integer and yields
   * defaultValue.
   */
  public static int getIntExtra(@Nullable Intent intent, @NonNull String extraKey,
                                int defaultValue) {
    if (intent != null) {
      Bundle extras = intent.getExtras();
      return getIntValue(extras, extraKey, defaultValue);
    }

    return defaultValue;
  }


  public static int getIntValue(@Nullable Bundle bundle, @NonNull String extraKey,
                                int defaultValue) {
    try {
      if (bundle != null && bundle.containsKey(extraKey)
        && bundle.get(extraKey) != null
        && bundle.get(extraKey) instanceof Integer) {
        return bundle.getInt(extraKey, defaultValue);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return defaultValue;
  }


  /**
   * An absent, null or non-String value gives the empty string, so the result is never null.
   */
  public static String getStringValue(@Nullable Bundle bundle, @NonNull String extraKey) {
    return getStringOrDefault(bundle, extraKey, "");
  }

  /**
   * Only a String[] matches; an ArrayList of strings under the key returns null.
   */
  @Nullable
  public static String[] getStringArrayValue(@Nullable Bundle bundle, @NonNull String extraKey) {
    try {
      if (bundle != null && bundle.containsKey(extraKey)
        && bundle.get(extraKey) != null
        && bundle.get(extraKey) instanceof String[]) {
        return bundle.getStringArray(extraKey);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return null;
  }

  /**
   * Only the container is checked to be an ArrayList; its elements are not checked against T.
   */
  @Nullable
  public static <T extends Parcelable> ArrayList<T> getParcelableArrayListValue(
    @Nullable Bundle bundle, @NonNull String key) {
    try {
      if (bundle != null && bundle.containsKey(key)
        && bundle.get(key) != null
        && bundle.get(key) instanceof ArrayList<?>) {
        return bundle.getParcelableArrayList(key);
      }
    } catch (Exception e) {
      Logger.error(e);
    }

    return null;
  }

  @Nullable
  public static Parcelable getParcelableValue(@Nullable Bundle bundle, @NonNull String key) {
    try {
      if (bundle != null && bundle.containsKey(key)
        && bundle.get(key) != null
        && bundle.get(key) instanceof Parcelable) {
        return bundle.getParcelable(key);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return null;
  }
  /**
   * T is inferred at the call site. The value is checked to be Parcelable but not to be a T, so a
   * mismatched type shows up as a ClassCastException where the caller uses the result.
   */
  @Nullable
  public static <T extends Parcelable> T getParcelableExtra(@Nullable Intent intent, @NonNull String extraKey) {
    try {
      if (intent != null && intent.getExtras() != null
        && intent.getExtras().containsKey(extraKey)
        && intent.getExtras().get(extraKey) != null
        && intent.getExtras().get(extraKey) instanceof Parcelable) {
        return intent.getExtras().getParcelable(extraKey);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return null;
  }

  /**
   * The extra of any type stored under the key, or null for a null intent, no extras or a missing
   * key. Read errors are logged and give null.
   */
  @Nullable
  public static Object getExtra(@Nullable Intent intent, @NonNull String extraKey) {
    try {
      if (intent != null && intent.getExtras() != null) {
        return intent.getExtras().get(extraKey);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    return null;
  }

}
