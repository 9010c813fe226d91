package com.bralera.intl.yyn.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Static access to the app's SharedPreferences files, each opened by name in
 * {@link Context#MODE_PRIVATE} on the application context. Writes use apply(), so they are
 * visible to readers at once and reach disk in the background.
 * <p>
 * Reads never throw for a stored value of another type: they return the default instead. A null
 * key reads as the default and is never written. The "2" getters behave exactly like the plain
 * ones; both names are in use for the same keys.
 */
public class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(String fileName) {
        // Android caches SharedPreferences per file name, so calling this for every read or write
        // returns the same instance without reloading the file.
        return Utils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key of the file.
     */
    public static void clear(String fileName) {
        // Only this file is cleared; other files opened by name keep their keys.
        getPreferences(fileName).edit().clear().apply();
    }

    public static String getString(String fileName, String key, String defValue) {
        // Mirrors putString, which never stores under a null key, so nothing could be found for
        // one anyway.
        if (key == null) {
            return defValue;
        }
        try {
            return getPreferences(fileName).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * Same as {@link #getString(String, String, String)}.
     */
    public static String getString2(String fileName, String key, String defValue) {
        return getString(fileName, key, defValue);
    }

    public static void putString(String fileName, String key, String value) {
        if (key != null) {
            // A null value removes the key, as SharedPreferences treats putString(key, null) like
            // remove(key).
            getPreferences(fileName).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        if (key == null) {
            return defValue;
        }
        try {
            // A stored string "true" is not converted: the cast fails and defValue comes back.
            return getPreferences(fileName).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * Same as {@link #getBoolean(String, String, boolean)}.
     */
    public static boolean getBoolean2(String fileName, String key, boolean defValue) {
        return getBoolean(fileName, key, defValue);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        if (key != null) {
            getPreferences(fileName).edit().putBoolean(key, value).apply();
        }
    }

    public static int getInt(String fileName, String key, int defValue) {
        if (key == null) {
            return defValue;
        }
        try {
            // A key written with putLong fails here even for a small value like 5L: the stored
            // Long is not an Integer, so defValue comes back.
            return getPreferences(fileName).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * Same as {@link #getInt(String, String, int)}.
     */
    public static int getInt2(String fileName, String key, int defValue) {
        return getInt(fileName, key, defValue);
    }

    public static void putInt(String fileName, String key, int value) {
        if (key != null) {
            getPreferences(fileName).edit().putInt(key, value).apply();
        }
    }

    public static long getLong(String fileName, String key, long defValue) {
        if (key == null) {
            return defValue;
        }
        try {
            // An int written by putInt is not widened: the cast to Long fails and defValue comes
            // back.
            return getPreferences(fileName).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * Same as {@link #getLong(String, String, long)}.
     */
    public static long getLong2(String fileName, String key, long defValue) {
        return getLong(fileName, key, defValue);
    }

    public static void putLong(String fileName, String key, long value) {
        if (key != null) {
            getPreferences(fileName).edit().putLong(key, value).apply();
        }
    }
}
